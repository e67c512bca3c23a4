/*
 * Works like FindFirstEntryByName but calls parseLink: the handlers are tried lazily, and the
 * first non-null console ref is returned, or null if none match.
 */
package dravovex.calledor.detect

import dravovex.calledor.console.RepoConsoleRef

internal class FindRepoConsoleRef(private val name: String): () -> RepoConsoleRef? {

  fun find(): RepoConsoleRef? {
    return RepoTypeService.handlersByType.asSequence().mapNotNull { entry ->
      entry.value.parseLink(name)
    }.firstOrNull()
  }

  override fun invoke(): RepoConsoleRef? {
    return find()
  }
}
