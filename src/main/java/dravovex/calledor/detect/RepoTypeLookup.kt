/*
 * Turns a remote URL into navigation data when invoked. It prefers the handler for the repo type
 * the owner detects, else the first handler whose fetch-URL parser accepts the URL, then resolves
 * that link through the owner's repo type cache.
 */
package dravovex.calledor.detect

import kotlin.Pair

internal class RepoTypeLookup(
  private val myOwner: RepoTypeService,
  private val url: String
) : () -> LinkNavigationData? {

  override fun invoke(): LinkNavigationData? {
    return lookup()
  }

  private fun lookup(): LinkNavigationData? {
    val parsedRef = myOwner.findRepoType(url)?.let {
      val handler: RepoHandler = RepoTypeService.handlersByType[it]!!
      val linkRef = handler.parseRemoteUrl(url)
      if (linkRef != null) {
        Pair(handler, linkRef)
      } else {
        null
      }
    } ?: RepoTypeService.handlersByType.values.asSequence().map {
      val linkRef = it.parseFetchUrl(url)
      if (linkRef != null) {
        Pair(it, linkRef)
      } else {
        null
      }
    }.firstOrNull { it != null }
    return parsedRef?.let { (repoHandler, linkRef) ->
      repoHandler.resolveLink(linkRef, myOwner.repoTypeCache)
    }
  }
}
