/*
 * Paints one blame inlay: a background fill in paint, then in paintGlyphs the laid-out segments in
 * a row, each with its own colour and effect, followed by any ellipsis. Attributes, text colour
 * and font metrics all come from the BlameInlay passed in. All segments share one baseline from
 * the editor font, and each segment starts where the previous one's logical width ends. When the
 * layout is truncated, segments are clipped to the truncation width and the ellipsis is drawn just
 * past it, outside the clip.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.ui.JBColor
import dravovex.common.ui.graphics.ClipScope
import dravovex.common.ui.mapEffect
import dravovex.common.ui.withEffect
import dravovex.calledor.blame.inlay.paint.InlayContext
import dravovex.calledor.blame.inlay.paint.InlayPainter
import dravovex.calledor.blame.inlay.paint.PaintGlyphsRequest
import dravovex.calledor.config.IssueSettings
import java.awt.Color
import java.awt.FontMetrics
import java.awt.Graphics2D
import java.awt.Rectangle
import java.awt.font.GlyphVector
import java.awt.geom.Rectangle2D

internal class BlameInlayRenderer(private val blameInlay: BlameInlay) : InlayPainter {
  internal val myFontProvider: InlayContext get() = blameInlay

  override fun invalidate() {
  }

  /**
   * Fills the whole bounds only when the inlay's attributes have a background colour, and restores
   * the previous Graphics colour afterwards.
   */
  override fun paint(inlay: Inlay<*>, g: Graphics2D, bounds: Rectangle2D) {
    blameInlay.getTextAttributes(inlay).backgroundColor?.also { backgroundColor ->
      val savedColor = g.color
      g.color = backgroundColor
      g.fillRect(bounds.x.toInt(), bounds.y.toInt(), bounds.width.toInt(), bounds.height.toInt())
      g.color = savedColor
    }
  }

  /**
   * Returns the lowest baseline among the segments, or 0 for an empty list. For example, with top
   * 10, a segment with height 16 and descent 4 gives 22 and one with height 18 and descent 5 gives
   * 23, so 23 is returned.
   */
  override fun measureBaseline(top: Float, segments: List<GlyphVector>): Float {
    return segments.fold(0.0f) { current: Float, segment: GlyphVector ->
      maxOf(current, segment.baselineFrom(top))
    }
  }

  private fun GlyphVector.baselineFrom(top: Float): Float {
    val metrics = blameInlay.getFontMetrics(font, fontRenderContext)
    return metrics.withAscent(top)
  }

  /**
   * height - descent is ascent + leading. For example, top 10, height 16 and descent 4 give
   * 22.
   */
  private fun FontMetrics.withAscent(top: Float): Float = top + height - descent

  override fun paintGlyphs(request: PaintGlyphsRequest) {
    // The cast throws ClassCastException if the layout is any other InlayPresentation.
    val blameLayout = request.layout as BlameLayout
    val textAttributes = blameInlay.getTextAttributes(request.inlay)
    // Link-type segments take issue link or reference attributes from pickAttributes; every other
    // segment uses the attributes for its own type.
    val segments: List<Pair<GlyphVector, TextAttributes?>> = blameLayout.segments.map { segment: Pair<GlyphVector, GlyphMarker> ->
      if (segment.second.type.isLink()) {
        segment.first to pickAttributes(request.inlay)
      } else {
        segment.first to blameInlay.getAttributesFor(request.inlay, segment.second.type)
      }
    }
    var segmentX: Float = request.textX
    val hasWave: Boolean = hasWaveEffect(textAttributes)
    // A wave on the inlay's attributes is drawn once across the region less the layout gap, and
    // per-segment effects are then skipped; a region 200 wide with gap 8 gives a wave 192 wide.
    if (hasWave) {
      val waveWidth = request.targetRegion.width - blameLayout.gap
      EffectRenderer.paintWave(
        request.g, segmentX, waveWidth, request.targetRegion, textAttributes.effectColor
      )
    }
    val startX = request.textX
    val truncation: BlameTruncation? = blameLayout.truncation
    val blendColor: Color = blameInlay.getTextColor(request.inlay)
    // One baseline from the inlay's editor font is used for every segment, so glyphs in different
    // fonts line up.
    val baseline: Float = computeBaseline(request)
    // Segment drawing is clipped to the truncation width. When the layout is not truncated, the
    // bounds are null.
    val clipScope = ClipScope(request.g) { computeClipBounds(request) }
    clipScope.begin()

    segments.forEach { segment ->
      val glyphs = segment.first
      val attributes = segment.second
      val bounds = glyphs.logicalBounds
      // Font metrics are looked up once per segment, only when the effect is drawn.
      val lineMetrics = lazy(LazyThreadSafetyMode.NONE) {
        blameInlay.getFontMetrics(glyphs.font, glyphs.fontRenderContext)
      }
      if (!hasWave) {
        drawEffect(attributes, lineMetrics.value, request.g, segmentX, baseline, bounds, request.targetRegion)
      }
      drawGlyphVector(glyphs, attributes, blendColor, request.g, segmentX, baseline)
      // After the loop segmentX marks the end of the last segment, which the diagnostic box below
      // uses as its right edge.
      segmentX = segmentX + bounds.width.toFloat()
    }
    clipScope.end()
    if (request.isRenderDiagnostic) {
      val bounds = Rectangle(
        startX.toInt(),
        request.textY.toInt(),
        (segmentX - startX).toInt(),
        request.targetRegion.height.toInt()
      )
      BoxPainter.drawBox(request.g, bounds, JBColor.BLUE)
    }

    // Ellipsis glyphs are drawn after the clip scope ends, starting at textX plus the truncation
    // width, using subject attributes.
    if (truncation != null) {
      val subjectAttributes = blameInlay.getAttributesFor(request.inlay, SegmentKind.SUBJECT)
      // For example, textX 30 and truncation width 120 put the first ellipsis glyph at 150, and
      // each later one after the previous glyph's logical width.
      var ellipsisX = request.textX + truncation.width

      val ellipsisStart = ellipsisX
      truncation.glyphs.forEach { glyphVector ->
        drawGlyphVector(glyphVector, subjectAttributes, blendColor, request.g, ellipsisX, baseline)
        ellipsisX += glyphVector.logicalBounds.width.toFloat()
      }
      if (request.isRenderDiagnostic) {
        val bounds = Rectangle(
          ellipsisStart.toInt(),
          request.textY.toInt(),
          (ellipsisX - ellipsisStart).toInt(),
          request.targetRegion.height.toInt()
        )
        BoxPainter.drawBox(request.g, bounds, JBColor.GREEN)
      }
    }
  }

  private fun computeBaseline(request: PaintGlyphsRequest): Float {
    // Uses the editor scheme font matching the inlay attributes' font style, not the segment
    // fonts, with the Graphics font render context.
    val fontMetrics = inlayFontMetrics(request.inlay, request.g)
    return fontMetrics.withAscent(request.textY)
  }

  private fun inlayFontMetrics(inlay: Inlay<*>, g: Graphics2D): FontMetrics {
    val textAttributes = blameInlay.getTextAttributes(inlay)
    val fontType = EditorFontType.forJavaStyle(textAttributes.fontType)
    val scheme: EditorColorsScheme = inlay.editor.colorsScheme
    val font = scheme.getFont(fontType)
    return blameInlay.getFontMetrics(font, g.fontRenderContext)
  }

  private fun glyphBaseline(request: PaintGlyphsRequest, glyphs: GlyphVector): Float {
    val fontMetrics = glyphs.glyphBaselineMetrics()
    return fontMetrics.withAscent(request.textY)
  }

  private fun GlyphVector.glyphBaselineMetrics(): FontMetrics = blameInlay.getFontMetrics(font, fontRenderContext)

  private fun pickAttributes(inlay: Inlay<*>): TextAttributes? {
    // The link style is used only when linking is enabled in the issue settings and the inlay
    // reports an active link; otherwise link segments look like plain issue references.
    return if (IssueSettings.getInstance().isLinkingEnabled() && blameInlay.isIssueLinkActive()) {
      blameInlay.getAttributesFor(inlay, SegmentKind.ISSUE_LINK)
    } else {
      blameInlay.getAttributesFor(inlay, SegmentKind.ISSUE_REFERENCE)
    }
  }

  private fun hasWaveEffect(textAttributes: TextAttributes) =
    textAttributes.mapEffect { type: EffectType, _: Color -> EffectRenderer.isWaveType(type) } == true

  private fun drawEffect(
    attributes: TextAttributes?,
    metrics: FontMetrics,
    g: Graphics2D,
    segmentX: Float,
    segmentY: Float,
    bounds: Rectangle2D,
    targetRegion: Rectangle2D
  ) {
    attributes.withEffect(EffectPainter(segmentX, targetRegion, bounds, g, segmentY, metrics))
  }

  private fun drawGlyphVector(
    glyphs: GlyphVector,
    attributes: TextAttributes?,
    textColor: Color,
    g: Graphics2D,
    x: Float,
    y: Float
  ) {
    val savedColor = g.color
    // Segments without attributes or without a foreground colour fall back to the inlay text
    // colour.
    g.color = attributes?.foregroundColor ?: textColor
    g.drawGlyphVector(glyphs, x, y)
    g.color = savedColor
  }

  private fun FontMetrics.centerOffset(rect: Rectangle2D): Float {
    val offset = rect.height - this.height
    return (if (offset > 0) {
      offset / 2
    } else {
      offset
    }).toFloat()
  }

  /**
   * The rectangle starts at textX and textY, is the truncation width wide and the layout's height
   * tall; with textX 30 and width 120 the clip ends at x 150.
   */
  internal fun computeClipBounds(request: PaintGlyphsRequest): Rectangle? {
    val clipBounds = request.layout.truncation?.let { truncation ->
      Rectangle(
        request.textX.toInt(),
        request.textY.toInt(),
        truncation.width,
        request.layout.bounds.height.toInt()
      )
    }
    return clipBounds
  }

}
