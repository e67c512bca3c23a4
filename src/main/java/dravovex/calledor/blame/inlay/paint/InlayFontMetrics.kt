/*
 * Wraps AWT font metrics for inlay painting, passing through ascent, descent and font.
 */
package dravovex.calledor.blame.inlay.paint

import java.awt.Font
import java.awt.FontMetrics
import kotlin.LazyThreadSafetyMode

internal class InlayFontMetrics(
  private val metrics: FontMetrics
) {
  val ascent: Int
    get() = metrics.ascent
  val descent: Int
    get() = metrics.descent
  /**
   * This is computed on first read with no locking, so only one thread should read these lazy
   * values.
   */
  val descentPx: Double by lazy(LazyThreadSafetyMode.NONE) { descent.toDouble() }
  val heightPx: Double by lazy(LazyThreadSafetyMode.NONE) { metrics.height.toDouble() }
  val font: Font
    get() = metrics.font
}
