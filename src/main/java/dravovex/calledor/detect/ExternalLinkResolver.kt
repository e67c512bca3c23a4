/*
 * Parses a fetch URL into an ExternalLink by trying the URI parser before the SSH parser. It
 * returns the first non-null result, or null when neither matches.
 */
package dravovex.calledor.detect

import dravovex.calledor.detect.SshFetchUrl.SshFetchUrlFactory
import dravovex.calledor.detect.UriFetchUrl.UriFetchUrlFactory
import kotlin.reflect.KFunction1

internal object ExternalLinkResolver {
  private val resolvers: List<KFunction1<String, ExternalLink?>> =
    listOf(UriFetchUrlFactory::parse, SshFetchUrlFactory::parse)

  fun resolve(url: String): ExternalLink? {
    for (resolver in resolvers) {
      resolver(url)?.let { return it }
    }
    return null
  }
}
