/*
 * Pairs a SegmentKind with an optional link, which defaults to null.
 */
package dravovex.calledor.blame.render

data class GlyphMarker(val type: SegmentKind, val link: String? = null)
