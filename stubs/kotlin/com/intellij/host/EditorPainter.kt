// Stand-in host (not the IntelliJ Platform): paints an editor off-screen: its lines in the editor
// font, the caret line on a light background, and after each line end the inlays, painted by their
// renderers.
package com.intellij.host

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.RenderingHints
import java.awt.geom.Rectangle2D
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

object EditorPainter {
  private const val MARGIN = 4

  fun paint(editor: Editor, png: File) {
    val font = editor.colorsScheme.getFont(EditorFontType.PLAIN)
    val metrics = editor.getComponent().getFontMetrics(font)
    val document = editor.document
    val lineHeight = metrics.height
    val image = BufferedImage(editor.scrollingModel.visibleArea.width, lineHeight * maxOf(1, document.lineCount) + 2 * MARGIN,
      BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON)
    g.color = editor.colorsScheme.defaultBackground
    g.fillRect(0, 0, image.width, image.height)
    for (line in 0 until document.lineCount) {
      val y = MARGIN + line * lineHeight
      if (line == editor.caretModel.logicalPosition.line) {
        g.color = Color(0xFFFAE3)
        g.fillRect(0, y, image.width, lineHeight)
      }
      val text = document.lineText(line)
      g.font = font
      g.color = editor.colorsScheme.defaultForeground
      g.drawString(text, MARGIN, y + metrics.ascent)
      val x = MARGIN + metrics.stringWidth(text)
      // Only inlays after the line end are painted, each starting where the line's text ends and
      // as tall as the line; the platform editor also paints inline and block inlays and syntax
      // colours.
      editor.inlayModel.getAfterLineEndElementsInRange(document.getLineStartOffset(line), document.getLineEndOffset(line)).forEach {
        val region = Rectangle2D.Double(x.toDouble(), y.toDouble(), it.renderer.calcWidthInPixels(it).toDouble(), lineHeight.toDouble())
        it.renderer.paint(it, g, region, TextAttributes())
      }
    }
    g.dispose()
    ImageIO.write(image, "png", png)
    println("PNG ${png.path}")
  }
}
