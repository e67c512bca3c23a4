package dravovex.common.ui.graphics

import java.awt.Graphics2D
import java.awt.Shape

/**
 * Clips painting to a shape between [begin] and [end]; without a shape nothing is clipped.
 */
class ClipScope(private val g: Graphics2D, private val shape: () -> Shape?) {
  private var savedClip: Shape? = null

  fun begin() {
    savedClip = g.clip
    shape()?.let { g.clip(it) }
  }

  fun end() {
    g.clip = savedClip
  }
}
