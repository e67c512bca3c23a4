package dravovex.calledor.blame.render

import dravovex.calledor.blame.inlay.paint.PaintGlyphsRequest
import java.awt.Shape

internal class MarkerShapeSupplier(private val owner: BlameInlayRenderer,
                                  private val marker: PaintGlyphsRequest): () -> Shape? {
    override fun invoke(): Shape? {
        // Null when the owner has no clip bounds for this marker.
        return owner.computeClipBounds(marker)
    }
}
