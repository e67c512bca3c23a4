/*
 * Wraps a no-argument glyph loader in the key-taking shape a cache lookup needs. The key is
 * ignored, and every call runs the loader.
 */
package dravovex.calledor.blame.render

import java.awt.font.GlyphVector

internal class CacheLoaderAdapter(
  private val loader: () -> List<GlyphVector>,
) : (LabelProvider) -> List<GlyphVector> {
  fun load(key: LabelProvider): List<GlyphVector> = loader()

  override fun invoke(key: LabelProvider): List<GlyphVector> = load(key)
}
