package dravovex.calledor.blame.render

import java.awt.font.GlyphVector

/**
 * A truncated blame text: its glyphs are cut at width, and the ellipsis glyphs follow.
 */
data class BlameTruncation(val width: Int, val glyphs: List<GlyphVector>, val ellipsisWidth: Int)
