/*
 * Looks up font metrics for one glyph vector from the owner's font provider, keyed by that
 * vector's own font and render context.
 */
package dravovex.calledor.blame.render

import java.awt.Font
import java.awt.FontMetrics
import java.awt.font.GlyphVector

internal class FontMetricsSupplier(private val owner: BlameInlayRenderer, private val glyphVector: GlyphVector): () -> FontMetrics {
    override fun invoke(): FontMetrics {
        val fontProvider = owner.myFontProvider
        val font: Font = glyphVector.font
        val renderContext = glyphVector.fontRenderContext
        return fontProvider.getFontMetrics(font, renderContext)
    }
}
