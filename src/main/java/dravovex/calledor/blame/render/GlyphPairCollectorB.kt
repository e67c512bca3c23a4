/*
 * Appends every glyph and marker pair it is given to the caller's list, in arrival order. invoke
 * and addPair do the same thing.
 */
package dravovex.calledor.blame.render

import java.awt.font.GlyphVector

internal class GlyphPairCollectorB(
  private val list: MutableList<Pair<GlyphVector, GlyphMarker>>,
) : (Pair<GlyphVector, GlyphMarker>) -> Unit {
  fun addPair(pair: Pair<GlyphVector, GlyphMarker>) {
    list.add(pair)
  }

  override fun invoke(pair: Pair<GlyphVector, GlyphMarker>) {
    addPair(pair)
  }
}
