/*
 * Paints one text-attribute effect for a blame span with Graphics2D. paintEffect picks the shape
 * by EffectType, and paintWith restores the color and stroke it changed.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.EffectType
import dravovex.calledor.blame.inlay.paint.InlayFontMetrics
import java.awt.BasicStroke
import java.awt.Color
import java.awt.Graphics2D
import java.awt.geom.Line2D
import java.awt.geom.Path2D
import java.awt.geom.Rectangle2D

/**
 * Paints text effects: lines under or through the text, a wave under it, or a box around it.
 */
internal object EffectRenderer {
  fun isWaveType(type: EffectType): Boolean = type == EffectType.WAVE_UNDERSCORE

  /** A wave along the bottom of the target region. */
  fun paintWave(g: Graphics2D, x: Float, width: Double, targetRegion: Rectangle2D, color: Color?) {
    // The wave's base sits 2 px above the region's bottom edge, and its peaks rise 2 px higher.
    val y = targetRegion.maxY - 2
    val wave = Path2D.Double().apply {
      moveTo(x.toDouble(), y)
      var step = 0
      // Each step moves 2 px right, alternating between peak and base. For width 5, steps 0 to 2
      // draw up to x + 6, so the wave can overrun the width by up to 2 px.
      while (x + step * 2.0 < x + width) {
        lineTo(x + (step + 1) * 2.0, if (step % 2 == 0) y - 2 else y)
        step++
      }
    }
    paintWith(g, color, 1f) { g.draw(wave) }
  }

  fun paintEffect(
    g: Graphics2D, x: Float, baselineY: Float, width: Double, rect: Rectangle2D, metrics: InlayFontMetrics,
    type: EffectType, color: Color
  ) {
    val underline = baselineY + 1.0
    when (type) {
      EffectType.LINE_UNDERSCORE -> paintWith(g, color, 1f) { g.draw(Line2D.Double(x.toDouble(), underline, x + width, underline)) }
      EffectType.BOLD_LINE_UNDERSCORE -> paintWith(g, color, 2f) { g.draw(Line2D.Double(x.toDouble(), underline, x + width, underline)) }
      EffectType.BOLD_DOTTED_LINE -> paintWith(g, color, 2f, floatArrayOf(2f, 2f)) {
        g.draw(Line2D.Double(x.toDouble(), underline, x + width, underline))
      }
      EffectType.STRIKEOUT -> {
        // The strike line sits a third of (height minus descent) above the baseline. With height
        // 15 and descent 3, that is 4 px up.
        val middle = baselineY - (metrics.heightPx - metrics.descentPx) / 3
        paintWith(g, color, 1f) { g.draw(Line2D.Double(x.toDouble(), middle, x + width, middle)) }
      }
      EffectType.WAVE_UNDERSCORE -> paintWave(g, x, width, rect, color)
      EffectType.BOXED -> BoxPainter.drawBox(g, rect.bounds, color)
    }
  }

  private fun paintWith(g: Graphics2D, color: Color?, width: Float, dash: FloatArray? = null, paint: () -> Unit) {
    val savedColor = g.color
    val savedStroke = g.stroke
    // A null color keeps the current one.
    g.color = color ?: savedColor
    g.stroke = BasicStroke(width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10f, dash, 0f)
    paint()
    g.color = savedColor
    g.stroke = savedStroke
  }
}

/** Draws the outline of a box. */
object BoxPainter {
  fun drawBox(g: Graphics2D, bounds: java.awt.Rectangle, color: Color) {
    val savedColor = g.color
    g.color = color
    // drawRect's outline spans width + 1 pixels, so 1 is subtracted to keep the box inside bounds.
    g.drawRect(bounds.x, bounds.y, bounds.width - 1, bounds.height - 1)
    g.color = savedColor
  }
}
