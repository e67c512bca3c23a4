/*
 * A function object that returns its string argument unchanged.
 */
package dravovex.calledor.link

internal object IdentityStringLambda : Function1<String, String> {
  override fun invoke(str: String): String = str
}
