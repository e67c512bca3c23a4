/*
 * Builds a case-insensitive regex matching a repository's https or ssh fetch URL.
 */
package dravovex.calledor.nav.codecommit

object CodeCommitRegexes {
  fun toRegex(match: CcNavMatch) = Regex(
    "(https|ssh)://git-codecommit.${match.regionName}.amazonaws.com/v1/repos/${match.repoName}",
    RegexOption.IGNORE_CASE
  )
}
