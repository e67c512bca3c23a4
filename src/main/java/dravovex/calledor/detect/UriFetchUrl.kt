/*
 * Wraps a fetch URL that has an http, https or ssh scheme as a URI. matchPath tests only the URI
 * path, while matches and matchSshUrl use the whole URI string.
 */
package dravovex.calledor.detect

import com.intellij.openapi.diagnostic.Logger
import dravovex.common.util.UriUtil
import dravovex.calledor.PluginLogs
import java.net.URI

data class UriFetchUrl(
  val uri: URI
) : ExternalLink {
  override val host: String
    get() = uri.host

  override val type: FetchUrlType get() = FetchUrlType.URI

  override fun matches(function: (String) -> Boolean) = uri.toString().let(function)

  override fun matchPath(regex: Regex): MatchResult? {
    return regex.matchEntire(uri.path)
  }

  override fun matchSshUrl(regex: Regex): MatchResult? {
    return regex.matchEntire(uri.toString())
  }

  override fun toString(): String {
    return "FetchUrl[uri=$uri]"
  }

  companion object UriFetchUrlFactory {
    private val LOG: Logger = PluginLogs.urlLogger()

    /**
     * Parsing happens only after the scheme check, and a parsed URI without a host is rejected, so
     * parse returns null for both.
     */
    fun parse(url: String): UriFetchUrl? {
      return if (isSupportedScheme(url)) {
        UriUtil.parse(url)?.let { validateHost(it) }?.let { UriFetchUrl(it) }
      } else {
        null
      }
    }

    private fun validateHost(uri: URI): URI? {
      return uri.takeIf {
        it.host != null
      }
    }

    private fun isSupportedScheme(url: String): Boolean {
      // The prefix test is case-sensitive, so a URL starting with "HTTPS:" is not accepted.
      return url.startsWith("https:") || url.startsWith("http:") || url.startsWith("ssh:")
    }
  }
}
