/*
 * Tries the handlers in the shared handlersByType map, in the map's iteration order, on the stored
 * name and returns the first reference that parses, or null.
 */
package dravovex.calledor.detect

import dravovex.calledor.console.ConsoleRefViewPr

internal class FindFirstEntryByName(private val name: String): () -> ConsoleRefViewPr? {

  fun find(): ConsoleRefViewPr? {
    // Because the sequence is lazy, parsing stops at the first handler that succeeds.
    return RepoTypeService.handlersByType.asSequence().mapNotNull { entry ->
      entry.value.parseReference(name)
    }.firstOrNull()
  }

  override fun invoke(): ConsoleRefViewPr? {
    return find()
  }
}
