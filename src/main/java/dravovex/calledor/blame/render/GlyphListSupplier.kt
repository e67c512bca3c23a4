/*
 * Forwards each call to the wrapped glyph-list supplier and returns whatever it yields.
 */
package dravovex.calledor.blame.render

import java.awt.font.GlyphVector

internal class GlyphListSupplier(private val supplier: () -> List<GlyphVector>) : () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        return supplier()
    }
}
