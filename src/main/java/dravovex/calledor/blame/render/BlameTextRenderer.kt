/*
 * Turns blame text segments into glyph vectors and passes each one, paired with a segment marker,
 * to a consumer supplied by the caller. Author glyphs always go through GlyphCache. Timestamp and
 * subject glyphs go through the cache only when the caller allows it; otherwise they are laid out
 * on every call. Separators use GlyphCache's own separator lookups, and plain text is never
 * cached. Each supplier receives the text, this renderer and the attributes.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.colors.FontPreferences
import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.blame.layout.GlyphLayouter
import dravovex.calledor.blame.inlay.paint.GlyphCache
import java.awt.font.FontRenderContext
import java.awt.font.GlyphVector

class BlameTextRenderer(
  internal val fontPreferences: FontPreferences,
  internal val fontRenderContext: FontRenderContext,
  private val glyphCache: GlyphCache
) {
  /**
   * The key holds only the text and the AUTHOR kind. The attributes go to the supplier but take no
   * part in the lookup, so equal author strings reuse the first stored glyphs.
   */
  fun renderAuthor(
    text: String,
    attributes: TextAttributes,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    glyphCache.getCachedGlyphsFor(
      TextRenderCacheKey(text = text, kind = CacheKeyKind.AUTHOR),
      TextGlyphsSupplier(text, this, attributes)
    )
      .forEach { glyph ->
        consumer(Pair(glyph, BlameSegmentTypes.author()))
      }
  }

  /**
   * If cacheable is false, the supplier is called directly and nothing is stored.
   */
  fun renderTimestamp(
    text: String,
    cacheable: Boolean,
    attributes: TextAttributes,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    val annotationSupplier = AnnotationGlyphsSupplier(text, this, attributes)
    val glyphs = if (cacheable) {
      val glyphKey = TextRenderCacheKey(text = text, kind = CacheKeyKind.TIMESTAMP)
      val getter = CachedGlyphListSupplier(annotationSupplier)
      glyphCache.getCachedGlyphsFor(glyphKey, getter)
    } else {
      annotationSupplier()
    }
    glyphs.forEach { glyph ->
      consumer(Pair(glyph, BlameSegmentTypes.timestamp()))
    }
  }

  /**
   * A null labelProvider means no caching. Otherwise the provider itself is the key, so two
   * BlameRenderCacheKeySubject keys with the same revision get the same glyphs even if their text
   * differs.
   */
  fun renderSubject(
    text: String,
    attributes: TextAttributes,
    labelProvider: LabelProvider?,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    val labelSupplier = TextGlyphsSupplier(text, this, attributes)
    val glyphs = if (labelProvider != null) {
      glyphCache.getCachedGlyphsFor(labelProvider, GlyphListSupplier(labelSupplier))
    } else {
      labelSupplier()
    }
    glyphs.forEach { glyph ->
      consumer(Pair(glyph, BlameSegmentTypes.subject()))
    }
  }

  fun renderAuthorTimestampSeparator(
    text: String,
    attributes: TextAttributes,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    // Only the supplier is passed, so the text plays no part in the separator lookup.
    val separatorSupplier = BlameGlyphsSupplier(text, this, attributes)
    // Separator glyphs are tagged plain, not with their own segment marker.
    glyphCache.getCachedAuthorTimestampSeparator(separatorSupplier).forEach { glyph ->
      consumer(Pair(glyph, BlameSegmentTypes.plain()))
    }
  }

  fun renderSubjectSeparator(
    text: String,
    attributes: TextAttributes,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    // Uses a different supplier type from the author/timestamp separator, and its glyphs are also
    // tagged plain.
    val separatorSupplier = LabelGlyphsSupplier(text, this, attributes)
    glyphCache.getCachedSubjectSeparator(separatorSupplier).forEach { glyph ->
      consumer(Pair(glyph, BlameSegmentTypes.plain()))
    }
  }

  /**
   * Never cached: each call lays out the text anew with the renderer's font preferences and render
   * context.
   */
  fun renderPlain(
    text: String,
    attributes: TextAttributes,
    consumer: (Pair<GlyphVector, GlyphMarker>) -> Unit
  ) {
    val glyphs = GlyphLayouter.layout(
      text = text,
      preferences = fontPreferences,
      frc = fontRenderContext,
      colorsScheme = attributes
    )
    glyphs.forEach { glyph ->
      consumer(Pair(glyph, BlameSegmentTypes.plain()))
    }
  }
}
