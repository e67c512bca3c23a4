/*
 * Builds a case-insensitive pattern for a repository's remote URL from a parsed blob link's host
 * and names, in either https/ssh scheme form or user@host:project/repo form.
 */
package dravovex.calledor.detect.github

import java.net.URI

internal object GitHubRegexFactory {
  fun buildRemoteRegex(uri: URI, match: GhNavMatch): Regex {
    val httpsOrSshUrl = "(https|ssh)://.*?" + uri.host + ".*?/" + match.projectName + "/" + match.repoName + ".git"
    val scpUrl = ".+@" + uri.host + ":" + match.projectName + "/" + match.repoName + ".git"
    return Regex("($httpsOrSshUrl)|($scpUrl)", RegexOption.IGNORE_CASE)
  }
}
