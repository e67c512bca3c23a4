/*
 * Represents an scp-style SSH fetch URL split into host and repository path. The factory accepts
 * only user@host:path.git strings without a scheme. The match methods test regexes against either
 * the path alone or host:path.
 */
package dravovex.calledor.detect

data class SshFetchUrl(
  override val host: String,
  private val path: String
) : ExternalLink {
  /**
   * The user part is dropped, so both matches and matchSshUrl see only host:path.
   */
  private val sshUrl = "$host:$path"

  override val type: FetchUrlType get() = FetchUrlType.SSH

  override fun matches(function: (String) -> Boolean) = function(sshUrl)

  override fun matchPath(regex: Regex): MatchResult? {
    return regex.matchEntire(path)
  }

  override fun matchSshUrl(regex: Regex): MatchResult? {
    return regex.matchEntire(sshUrl)
  }

  override fun toString(): String {
    return "FetchUrl[ssh=$sshUrl]"
  }

  companion object SshFetchUrlFactory {
    // user@host:path.git - group 1 is the host, group 2 the repository path
    private val sshPattern = Regex(".+@(.+):(.+\\.git)")

    fun parse(url: String): SshFetchUrl? = parseSshUrl(url)

    private fun parseSshUrl(url: String): SshFetchUrl? {
      return if (!url.contains("://")) {
        val result = sshPattern.matchEntire(url)
        if (result != null) {
          SshFetchUrl(result.groupValues[1], result.groupValues[2])
        } else {
          null
        }
      } else {
        null
      }
    }
  }
}
