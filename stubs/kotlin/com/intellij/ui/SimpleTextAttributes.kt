// Stand-in for the IntelliJ Platform coloured-text attributes (not the real platform).
package com.intellij.ui

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color

class SimpleTextAttributes(val style: Int, val fgColor: Color?) {
  companion object {
    const val STYLE_ITALIC = 2

    @JvmField val GRAY_ITALIC_ATTRIBUTES = SimpleTextAttributes(STYLE_ITALIC, java.awt.Color.GRAY)

    @JvmStatic
    fun fromTextAttributes(attributes: TextAttributes): SimpleTextAttributes =
      SimpleTextAttributes(attributes.fontType, attributes.foregroundColor)
  }
}
