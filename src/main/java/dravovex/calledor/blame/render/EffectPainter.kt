/*
 * Paints one text effect for a laid-out span by passing its start, baseline, width, background
 * rectangle, wrapped font metrics and colour to EffectRenderer.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.EffectType
import dravovex.calledor.blame.inlay.paint.InlayFontMetrics
import java.awt.Color
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D

internal class EffectPainter(private val startX: Float, private val sourceBounds: Rectangle2D,
                            private val targetBounds: Rectangle2D,
                            private val graphics: Graphics2D, private val baselineY: Float,
                            private val metrics: FontMetrics): (EffectType, Color) -> Unit {

    override fun invoke(type: EffectType, color: Color) {
        // The rectangle starts at startX and the source bounds' top, but takes its width and
        // height from the target bounds.
        val backgroundRect = Rectangle2D.Double(startX.toDouble(), sourceBounds.y, targetBounds.width,
            targetBounds.height)
        EffectRenderer.paintEffect(graphics, startX, baselineY, targetBounds.width, backgroundRect, InlayFontMetrics(metrics), type, color)
    }
}
