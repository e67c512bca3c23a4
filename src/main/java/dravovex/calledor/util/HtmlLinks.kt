package dravovex.calledor.util

/**
 * HTML links for notification and tooltip texts.
 */
object HtmlLinks {
  fun link(url: String, text: String): String = "<a href=\"$url\">$text</a>"

  /** The text as HTML. */
  fun toHtml(text: String): String = "<html>$text</html>"

  /** The text set apart from the lines around it. */
  fun highlight(text: String): String = "<i>$text</i>"

  /** A link that shows its own URL. */
  fun linkFor(url: String): String = link(url, url)
}
