/*
 * Turns one blame text into glyph vectors on request, using the given attributes and the
 * renderer's font preferences and render context.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.blame.layout.GlyphLayouter
import java.awt.font.GlyphVector

internal class BlameGlyphsSupplier(
    private val text: String,
    private val source: BlameTextRenderer,
    private val attributes: TextAttributes
): () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        // Layout is repeated on every call.
        return GlyphLayouter.layout(text, source.fontPreferences, source.fontRenderContext, attributes)
    }
}
