/*
 * Stateless Bitbucket text helpers: a remote-matching regex, line-range parsing, recognition of
 * pull-request console lines and pull-request URL building. Patterns compile once, and results
 * depend only on the arguments.
 */
package dravovex.calledor.link

import dravovex.common.util.LineRange
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType
import java.net.URI

object BitbucketUrls {
  private val CREATE_PR_PATTERN = "Create pull request for (.+):".toRegex();
  private val VIEW_PR_PATTERN = "View pull request for (.+) => (.+):".toRegex();

  // Matches both URI remotes and scp-like SSH remotes of the given repository
  fun buildRepoRegex(uri: URI, match: BbNavMatch): Regex {
    // Host, project and repository go into the pattern as given. The second alternative covers
    // scp-like remotes such as user@host:team/app.git, and case is ignored.
    val uriPattern = """(https|ssh)://.*?${uri.host}.*?/${match.projectName}/${match.repoName}.git"""
    val sshPattern = """.+@${uri.host}:${match.projectName}/${match.repoName}.git"""
    return """($uriPattern)|($sshPattern)"""
        .toRegex(RegexOption.IGNORE_CASE)
  }

  @Suppress("SameParameterValue")
  fun parseLineRanges(
      text: String,
      linesRegex: Regex,
      rangeRegex: Regex,
      separator: String,
      transform: (String) -> String = StringIdentity
  ): List<LineRange> {
    // The whole text must match linesRegex or the result is empty; the transformed text is then
    // split on commas.
    val linesSpec = linesRegex.matchEntire(text)
    return linesSpec?.let {
      transform(text)
          .split(',')
          .mapNotNull {
            // A range piece that rangeRegex rejects is dropped. With ":" and the provider's range
            // pattern, "3:7,9" gives LineRange(3,7) and LineRange(9).
            if (it.contains(separator)) {
              rangeRegex.matchEntire(it)
                  ?.let { result ->
                    val groupValues = result.groupValues
                    LineRange(groupValues[1].toInt(), groupValues[2].toInt())
                  }
            } else {
              // toInt throws NumberFormatException on non-digits or values beyond Int range.
              LineRange(it.toInt())
            }
          }
          .toList()
    } ?: emptyList()
  }

  fun parseCreateRequest(
      text: String,
      repoType: () -> RepoType
  ): RepoConsoleRef? {
    // The whole line, including the trailing colon, must match, and repoType is called only on a
    // match.
    return CREATE_PR_PATTERN.matchEntire(text)
        ?.let { RepoConsoleRef(repoType(), it.groupValues[1]) }
  }

  fun parseViewRequest(
      text: String,
      repoType: () -> RepoType
  ): ConsoleRefViewPr? {
    return VIEW_PR_PATTERN.matchEntire(text)
        ?.let { ConsoleRefViewPr(repoType(), it.groupValues[1], it.groupValues[2]) }
  }

  fun createPullRequestUrl(baseUrl: String, branch: String): String {
    return "$baseUrl/pull-requests?create&sourceBranch=$branch"
  }

  fun newPullRequestUrl(baseUrl: String, source: String): String {
    return "$baseUrl/pull-requests/new?source=$source"
  }
}
