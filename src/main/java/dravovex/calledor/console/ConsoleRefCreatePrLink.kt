/*
 * Pairs a detected create-PR reference with the URL line that followed.
 */
package dravovex.calledor.console

data class ConsoleRefCreatePrLink(
    val consoleRef: ConsoleRefCreatePr,
    val url: String
)
