package dravovex.calledor.blame.render

import dravovex.calledor.blame.inlay.paint.InlayPresentation
import java.awt.font.GlyphVector
import java.awt.geom.Rectangle2D

class BlameLayout(
  private val bounds: Rectangle2D,
  private val gap: Int,
  val segments: List<Pair<GlyphVector, GlyphMarker>>,
  private val truncation: BlameTruncation? = null)
  : InlayPresentation {
  override fun getBounds(): Rectangle2D = bounds

  override fun getGap(): Int = gap

  override fun getTruncation(): BlameTruncation? = truncation

  /**
   * Listed in segment order, matching segments index for index.
   */
  override fun getGlyphs(): List<GlyphVector> = segments.map { it.first }

  fun isLinkAt(x: Int, maxWidth: Int): Boolean {
    return findSegmentAt(x, maxWidth)?.type?.isLink() ?: false
  }

  /**
   * Only link segments can be hit, from the layout's start at 0 up to maxWidth. Bounds are
   * inclusive, so an x on a shared edge matches the earlier link. Widths are truncated to whole
   * pixels before they are summed.
   */
  fun findSegmentAt(x: Int, maxWidth: Int): GlyphMarker? {
    var currentX = 0
    for (segment: Pair<GlyphVector, GlyphMarker> in segments) {
      val segmentWidth = segment.first.logicalBounds.width.toInt()
      val segmentStart = currentX
      val segmentEnd = currentX + segmentWidth
      currentX += segmentWidth
      if (segment.second.type.isLink()) {
        if (segmentStart <= x && x <= segmentEnd && x <= maxWidth) {
          return segment.second
        }
      }
    }
    return null
  }
}
