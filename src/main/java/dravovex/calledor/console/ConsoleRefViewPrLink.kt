/*
 * Pairs a detected view-PR reference with the URL line that followed.
 */
package dravovex.calledor.console

data class ConsoleRefViewPrLink(
    val consoleRef: ConsoleRefViewPr,
    val url: String
)
