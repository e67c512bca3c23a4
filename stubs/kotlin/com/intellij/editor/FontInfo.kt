// Stand-in for the IntelliJ Platform font helpers (not the real platform): metrics of a font in a
// render context.
package com.intellij.openapi.editor.impl

import java.awt.Component
import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.FontRenderContext
import java.awt.image.BufferedImage

object FontInfo {
  private val graphics = BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics()

  @JvmStatic
  @Synchronized
  fun getFontMetrics(font: Font, context: FontRenderContext): FontMetrics = graphics.getFontMetrics(font)

  @JvmStatic
  fun getFontRenderContext(component: Component?): FontRenderContext = FontRenderContext(null, true, true)
}
