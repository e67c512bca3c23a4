package dravovex.calledor.blame.render.paint.impl

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorCustomElementRenderer
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.markup.TextAttributes
import dravovex.calledor.AppSettings
import dravovex.calledor.blame.inlay.paint.BlamePosition
import dravovex.calledor.blame.inlay.paint.InlayContext
import dravovex.calledor.blame.inlay.paint.InlayMouseListener
import dravovex.calledor.blame.inlay.paint.InlayPresentation
import dravovex.calledor.blame.inlay.paint.InlayRenderer
import dravovex.calledor.blame.inlay.paint.InlayRendererFactory
import dravovex.calledor.blame.inlay.paint.PaintGlyphsRequest
import dravovex.calledor.model.InlayBlameLocation
import java.awt.Graphics2D
import java.awt.geom.Rectangle2D

/**
 * Puts a blame context into the editor as an inlay after the end of its line, measured and painted
 * by the context, and hands the context the mouse over the inlay.
 */
internal class InlayRendererImpl : InlayRendererFactory {
  override fun isEnabled(): Boolean = AppSettings.isEnabled()

  override fun createRenderer(
    editor: Editor, blamePosition: BlamePosition, blameLocation: InlayBlameLocation, readOnlyLock: Boolean, context: InlayContext
  ): InlayRenderer? = if (isEnabled() && context.isActive) BlameInlayElement(editor, blamePosition, context) else null
}

private class BlameInlayElement(
  private val editor: Editor, private val position: BlamePosition, private val context: InlayContext
) : InlayRenderer, EditorCustomElementRenderer, InlayMouseListener {
  private var inlay: Inlay<*>? = null

  override fun show() {
    if (inlay == null) {
      inlay = editor.inlayModel.addAfterLineEndElement(position.offset, true, this)
    }
  }

  override fun hide() = clear()

  override fun update() {
    inlay?.update()
  }

  override fun repaint() {
    inlay?.repaint()
  }

  override fun clear() {
    inlay?.dispose()
    inlay = null
  }

  override fun dispose() = clear()

  override fun calcWidthInPixels(inlay: Inlay<*>): Int {
    val layout = context.getLayout(inlay)
    return layout.bounds.width.toInt() + layout.gap
  }

  override fun paint(inlay: Inlay<*>, g: Graphics2D, targetRegion: Rectangle2D, textAttributes: TextAttributes) {
    val painter = context.getPainter()
    painter.paint(inlay, g, targetRegion)
    val layout = context.getLayout(inlay)
    val textX = (targetRegion.x + layout.gap).toFloat()
    painter.paintGlyphs(PaintGlyphsRequest(g, textX, targetRegion.y.toFloat(), layout, inlay, targetRegion, false))
  }

  /** The pointer over the inlay: the context tests whether it is on a link. */
  override fun mouseMoved(inlay: Inlay<*>, event: EditorMouseEvent) {
    val layout = context.getLayout(inlay)
    inText(inlay, layout, event) { context.onMouseMoved(inlay, layout, event) }
  }

  override fun mouseExited(inlay: Inlay<*>, event: EditorMouseEvent) = context.onMouseExited(inlay, context.getLayout(inlay), event)

  /** A press: true where the context opened the link under the pointer. */
  override fun mousePressed(inlay: Inlay<*>, event: EditorMouseEvent): Boolean {
    val layout = context.getLayout(inlay)
    return inText(inlay, layout, event) { context.onMousePressed(inlay, layout, event) }
  }

  /** Runs the block with the event's point counted from the start of the blame text, as the layout counts. */
  private fun <T> inText(inlay: Inlay<*>, layout: InlayPresentation, event: EditorMouseEvent, block: () -> T): T {
    val bounds = inlay.bounds ?: return block()
    val dx = bounds.x + layout.gap
    event.mouseEvent.translatePoint(-dx, -bounds.y)
    try {
      return block()
    } finally {
      event.mouseEvent.translatePoint(dx, bounds.y)
    }
  }

  /** The blame text, as the host prints it. */
  override fun toString(): String = context.toString()
}
