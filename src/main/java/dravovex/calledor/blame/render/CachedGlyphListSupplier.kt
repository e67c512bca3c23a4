/*
 * Wraps another glyph-list supplier and forwards each call to it, returning its result unchanged.
 */
package dravovex.calledor.blame.render

import java.awt.font.GlyphVector

internal class CachedGlyphListSupplier(private val supplier: () -> List<GlyphVector>): () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        return supplier()
    }
}
