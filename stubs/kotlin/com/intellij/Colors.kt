// Stand-in for the IntelliJ Platform colour scheme (not the real platform): keys with their default
// attributes, the editor font (monospaced, 13 pt) and its font types, and the one global scheme.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

enum class EditorFontType(val style: Int) {
  PLAIN(Font.PLAIN), BOLD(Font.BOLD), ITALIC(Font.ITALIC), BOLD_ITALIC(Font.BOLD or Font.ITALIC);

  companion object {
    @JvmStatic
    fun forJavaStyle(style: Int): EditorFontType = entries.first { it.style == style }
  }
}

/** The editor font's family and size. */
class FontPreferences(val fontFamily: String, val size: Int)

class EditorColorsScheme internal constructor() {
  val fontPreferences = FontPreferences(Font.MONOSPACED, 13)
  val defaultForeground: Color = Color(0x20, 0x20, 0x20)
  val defaultBackground: Color = Color.WHITE

  fun getAttributes(key: TextAttributesKey): TextAttributes = key.defaultAttributes

  fun getFont(type: EditorFontType): Font = Font(fontPreferences.fontFamily, type.style, fontPreferences.size)
}

class EditorColorsManager private constructor() {
  val globalScheme = EditorColorsScheme()

  companion object {
    private val instance = EditorColorsManager()

    @JvmStatic
    fun getInstance(): EditorColorsManager = instance
  }
}

class TextAttributesKey private constructor(val externalName: String, val defaultAttributes: TextAttributes) {
  override fun toString(): String = externalName

  companion object {
    @JvmStatic
    fun createTextAttributesKey(externalName: String, defaultAttributes: TextAttributes): TextAttributesKey =
      TextAttributesKey(externalName, defaultAttributes)
  }
}
