package dravovex.calledor.detect

/**
 * A parsed fetch URL of a remote: an URI (UriFetchUrl) or an scp-style address (SshFetchUrl).
 */
interface ExternalLink {
  val host: String
  val type: FetchUrlType

  /** Tests the URL's text form. */
  fun matches(function: (String) -> Boolean): Boolean

  /** Matches the whole repository path of the URL. */
  fun matchPath(regex: Regex): MatchResult?

  /** Matches the whole URL, in its scp-style form where it has one. */
  fun matchSshUrl(regex: Regex): MatchResult?
}
