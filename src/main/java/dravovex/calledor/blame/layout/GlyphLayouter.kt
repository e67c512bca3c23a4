package dravovex.calledor.blame.layout

import com.intellij.openapi.editor.colors.FontPreferences
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Font
import java.awt.font.FontRenderContext
import java.awt.font.GlyphVector

/**
 * Lays text out in the editor font with the attributes' font style: one glyph run for each stretch
 * of characters that the editor font can show or, else, a fallback font.
 */
object GlyphLayouter {
  fun layout(text: String, preferences: FontPreferences, frc: FontRenderContext, colorsScheme: TextAttributes): List<GlyphVector> {
    val font = Font(preferences.fontFamily, colorsScheme.fontType, preferences.size)
    val fallback = Font(Font.DIALOG, colorsScheme.fontType, preferences.size)
    val chars = text.toCharArray()
    val runs = mutableListOf<GlyphVector>()
    var start = 0
    while (start < chars.size) {
      val own = font.canDisplay(chars[start])
      var end = start + 1
      while (end < chars.size && font.canDisplay(chars[end]) == own) end++
      runs.add((if (own) font else fallback).layoutGlyphVector(frc, chars, start, end, Font.LAYOUT_LEFT_TO_RIGHT))
      start = end
    }
    return runs
  }

  fun measureWidth(glyphs: List<GlyphVector>): Double = glyphs.sumOf { it.logicalBounds.width }
}
