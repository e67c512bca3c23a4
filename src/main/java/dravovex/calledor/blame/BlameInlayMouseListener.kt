package dravovex.calledor.blame

import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.event.EditorMouseListener
import com.intellij.openapi.editor.event.EditorMouseMotionListener
import dravovex.calledor.blame.inlay.paint.InlayMouseListener

/**
 * Hands the editor's mouse on to the inlay under the pointer where its renderer listens: the pointer
 * moving over it and off it, and a press, consumed where the inlay acts on it.
 */
class BlameInlayMouseListener : EditorMouseListener, EditorMouseMotionListener {
  private var hovered: Inlay<*>? = null

  override fun mouseMoved(event: EditorMouseEvent) {
    val inlay = event.inlay
    hovered?.takeIf { it != inlay }?.let { listener(it)?.mouseExited(it, event) }
    hovered = inlay
    inlay?.let { listener(it)?.mouseMoved(it, event) }
  }

  override fun mousePressed(event: EditorMouseEvent) {
    val inlay = event.inlay ?: return
    if (listener(inlay)?.mousePressed(inlay, event) == true) event.consume()
  }

  private fun listener(inlay: Inlay<*>): InlayMouseListener? = inlay.renderer as? InlayMouseListener
}
