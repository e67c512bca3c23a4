/*
 * Produces glyph vectors for a label text with fixed attributes, using the font preferences and
 * render context the renderer holds when invoked.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.blame.layout.GlyphLayouter
import java.awt.font.GlyphVector

internal class LabelGlyphsSupplier(
    private val text: String,
    private val source: BlameTextRenderer,
    private val attributes: TextAttributes
): () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        return GlyphLayouter.layout(text, source.fontPreferences, source.fontRenderContext, attributes)
    }
}
