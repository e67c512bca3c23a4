/*
 * Picks which keyed cache a label key belongs to; BlameRenderCache maps each kind to its own
 * cache.
 */
package dravovex.calledor.blame.render

enum class CacheKeyKind {
  AUTHOR,
  TIMESTAMP,
  SUBJECT
}
