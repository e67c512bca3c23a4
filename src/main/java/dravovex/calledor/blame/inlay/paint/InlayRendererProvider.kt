/*
 * Holds one shared renderer factory, which is created when this object is first loaded.
 */
package dravovex.calledor.blame.inlay.paint

import dravovex.calledor.blame.render.paint.impl.InlayRendererImpl

object InlayRendererProvider {
  val renderer: InlayRendererFactory = InlayRendererImpl()
}
