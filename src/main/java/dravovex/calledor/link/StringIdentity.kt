/*
 * Function object returning its argument unchanged, the default line-range transform.
 */
package dravovex.calledor.link

internal object StringIdentity : (String) -> String {
  override fun invoke(str: String): String {
    return str
  }
}
