package dravovex.calledor.blame.render

/**
 * Caches the glyphs of a text per kind, so equal texts share them.
 */
data class TextRenderCacheKey(val text: String, private val kind: CacheKeyKind) : LabelProvider {
  override fun getKind(): CacheKeyKind = kind
}
