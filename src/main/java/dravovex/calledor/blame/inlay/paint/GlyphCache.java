/*
 * Caches glyph vectors for the ellipsis, the two separators and each label's text, keyed for
 * labels by LabelProvider. Every lookup is handed a Kotlin Function0 that yields the glyphs, so an
 * implementation can build them only when it needs them. reset is the only member that takes no
 * provider.
 */
package dravovex.calledor.blame.inlay.paint;

import java.awt.font.GlyphVector;
import java.util.List;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import dravovex.calledor.blame.render.LabelProvider;

public interface GlyphCache {
  @NotNull List<GlyphVector> getCachedEllipsis(@NotNull Function0<? extends List<? extends GlyphVector>> provider);
  @NotNull List<GlyphVector> getCachedAuthorTimestampSeparator(@NotNull Function0<? extends List<? extends GlyphVector>> provider);
  @NotNull List<GlyphVector> getCachedSubjectSeparator(@NotNull Function0<? extends List<? extends GlyphVector>> provider);
  @NotNull List<GlyphVector> getCachedGlyphsFor(@NotNull LabelProvider label,
                                                @NotNull Function0<? extends List<? extends GlyphVector>> provider);
  void reset();
}
