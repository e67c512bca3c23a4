package dravovex.calledor.detect.github

import java.net.URI

internal object GitHubRegexFactory {
  fun buildRemoteRegex(uri: URI, match: GhNavMatch): Regex {
    // Accepts https/ssh remotes and scp-style user@host:project/repo.git, ignoring case.
    val httpSSDomain = "(https|ssh)://.*?" + uri.host + ".*?/" + match.projectName + "/" + match.repoName + ".git"
    val sshDomain = ".+@" + uri.host + ":" + match.projectName + "/" + match.repoName + ".git"
    return Regex("($httpSSDomain)|($sshDomain)", RegexOption.IGNORE_CASE)
  }
}
