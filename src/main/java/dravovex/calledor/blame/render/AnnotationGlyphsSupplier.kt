/*
 * Supplies glyph vectors for one annotation text, laid out with the given attributes and the
 * renderer's font settings.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.blame.layout.GlyphLayouter
import java.awt.font.GlyphVector

internal class AnnotationGlyphsSupplier(private val text: String,
                               private val source: BlameTextRenderer,
                               private val attributes: TextAttributes): () -> List<GlyphVector> {
    override fun invoke(): List<GlyphVector> {
        // Each call lays out again with the renderer's fonts as they are then.
        return GlyphLayouter.layout(text, source.fontPreferences, source.fontRenderContext, attributes)
    }
}
