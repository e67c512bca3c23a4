/*
 * Bundles what one glyph-painting call needs: the graphics context, text origin, layout, inlay,
 * target region and a diagnostic flag.
 */
package dravovex.calledor.blame.inlay.paint

import com.intellij.openapi.editor.Inlay
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D

internal data class PaintGlyphsRequest(
  val g: Graphics2D,
  val textX: Float,
  val textY: Float,
  val layout: InlayPresentation,
  val inlay: Inlay<*>,
  val targetRegion: Rectangle2D,
  val isRenderDiagnostic: Boolean
)
