/*
 * Lays out plain text into glyph vectors on each call, reading font preferences and render context
 * from the given renderer at that moment.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.blame.layout.GlyphLayouter
import java.awt.font.GlyphVector

internal class TextGlyphsSupplier(
    private val text: String,
    private val source: BlameTextRenderer,
    private val attributes: TextAttributes,
): () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        return GlyphLayouter.layout(text, source.fontPreferences, source.fontRenderContext, attributes)
    }
}
