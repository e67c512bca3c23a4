/*
 * String predicate, true only for text beginning with lowercase "ssh".
 */
package dravovex.calledor.link

internal object IsSshUrl : (String) -> Boolean {

  override fun invoke(str: String): Boolean {
    return str.startsWith("ssh")
  }
}
