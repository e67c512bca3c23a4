/*
 * Exposes a CacheKeyKind, and GlyphCache.getCachedGlyphsFor takes such a provider per label.
 */
package dravovex.calledor.blame.render;

import org.jetbrains.annotations.NotNull;

public interface LabelProvider {
  @NotNull CacheKeyKind getKind();
}
