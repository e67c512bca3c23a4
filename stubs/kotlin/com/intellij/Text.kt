// Stand-in for the IntelliJ Platform (not the real platform): StringUtil and an HTML text builder.
package com.intellij.openapi.util.text

object StringUtil {
  /** Keeps the text when it fits; else its start, an ellipsis and its last suffixLength chars. */
  @JvmStatic
  fun shortenTextWithEllipsis(text: String, maxLength: Int, suffixLength: Int): String {
    if (text.length <= maxLength) return text
    val prefixLength = maxLength - suffixLength - 1
    return text.substring(0, prefixLength) + "\u2026" + text.substring(text.length - suffixLength)
  }
}

/** HTML text built piece by piece. */
class HtmlBuilder {
  private val html = StringBuilder()

  /** Adds the text, escaped. */
  fun append(text: String): HtmlBuilder = apply {
    text.forEach { html.append(when (it) { '<' -> "&lt;"; '>' -> "&gt;"; '&' -> "&amp;"; else -> it }) }
  }

  override fun toString(): String = html.toString()
}
