/*
 * Wraps a glob MatchingEngine as a String predicate; invoke and matches always give the same
 * answer.
 */
package dravovex.calledor.detect

import com.hrakaroo.glob.MatchingEngine

internal class GlobMatcher(private val engine: MatchingEngine): (String) -> Boolean {

  fun matches(url: String): Boolean = engine.matches(url)

  override fun invoke(url: String): Boolean {
    return matches(url)
  }
}
