/*
 * Turns a line number into a Bitbucket anchor, for example 12 gives "#lines-12".
 */
package dravovex.calledor.link

internal object LineAnchorLambda : Function1<Int, String> {
  override fun invoke(lineNumber: Int): String = "#lines-$lineNumber"
}
