package dravovex.calledor.blame.render

import dravovex.calledor.blame.inlay.paint.InlayPresentation
import java.awt.font.GlyphVector
import java.awt.geom.Rectangle2D

class BlameLayout(
  override val bounds: Rectangle2D,
  override val gap: Int,
  val segments: List<Pair<GlyphVector, GlyphMarker>>,
  override val style: BlameHeader? = null)
  : InlayPresentation {

  /**
   * Listed in segment order, matching segments index for index.
   */
  override val glyphs: List<GlyphVector> = segments.map { it.first }

  fun isLinkAt(x: Int, y: Int): Boolean {
    return findSegmentAt(x, y)?.type?.isLink() ?: false
  }

  /**
   * Only link segments can be hit. Bounds are inclusive, so an x on a shared edge matches the
   * earlier link. Widths are truncated to whole pixels before they are summed.
   */
  fun findSegmentAt(x: Int, y: Int): GlyphMarker? {
    var currentX = y
    for (segment: Pair<GlyphVector, GlyphMarker> in segments) {
      val segmentWidth = segment.first.logicalBounds.width.toInt()
      val segmentStart = currentX
      val segmentEnd = currentX + segmentWidth
      currentX += segmentWidth
      if (segment.second.type.isLink()) {
        if (segmentStart <= x && x <= segmentEnd) {
          return segment.second
        }
      }
    }
    return null
  }
}
