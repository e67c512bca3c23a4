/*
 * Strips the "lines-" prefix by its length alone; shorter input throws.
 */
package dravovex.calledor.link

internal object StripLinesPrefixLambda : Function1<String, String> {
  override fun invoke(fragment: String): String = fragment.substring("lines-".length)
}
