/*
 * Formats a line number as a URL fragment, so 7 becomes "#7".
 */
package dravovex.calledor.link

internal object LineNumberFormatter : (Int) -> String {

  override operator fun invoke(line: Int): String = "#$line"

}
