/*
 * String predicate, true only for text beginning with lowercase "https".
 */
package dravovex.calledor.link

internal object IsHttpsUrl : (String) -> Boolean {

  override fun invoke(str: String): Boolean {
    return str.startsWith("https")
  }
}
