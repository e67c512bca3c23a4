// Stand-in for the IntelliJ Platform editor (not the real platform): a document read from the file,
// a caret that tells its listeners when it moves, the global colour scheme with the editor font, a
// visible area, and a model of inlays after line ends, with their bounds, whose renderers the host
// paints.
package com.intellij.openapi.editor

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.colors.EditorColorsManager
import com.intellij.openapi.editor.colors.EditorColorsScheme
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Graphics2D
import java.awt.Point
import java.awt.Rectangle
import java.awt.geom.Rectangle2D
import javax.swing.JComponent
import javax.swing.JPanel
import javax.swing.JScrollPane

class LogicalPosition(val line: Int, val column: Int)

class Document(val text: String) {
  private val lineStarts = listOf(0) + text.indices.filter { text[it] == '\n' }.map { it + 1 }.filter { it < text.length }

  val lineCount: Int get() = lineStarts.size

  fun getLineStartOffset(line: Int): Int = lineStarts[line]

  fun getLineEndOffset(line: Int): Int = if (line + 1 < lineCount) lineStarts[line + 1] - 1 else text.length

  fun getLineNumber(offset: Int): Int = lineStarts.indexOfLast { it <= offset }

  fun lineText(line: Int): String = text.substring(getLineStartOffset(line), getLineEndOffset(line))
}

class CaretEvent(val editor: Editor, val oldPosition: LogicalPosition, val newPosition: LogicalPosition)

fun interface CaretListener {
  fun caretPositionChanged(event: CaretEvent)
}

class CaretModel internal constructor(private val editor: Editor, line: Int) {
  private val listeners = mutableListOf<CaretListener>()

  var logicalPosition = LogicalPosition(line, 0)
    private set

  fun moveToLogicalPosition(position: LogicalPosition) {
    val old = logicalPosition
    logicalPosition = position
    listeners.toList().forEach { it.caretPositionChanged(CaretEvent(editor, old, position)) }
  }

  fun addCaretListener(listener: CaretListener, parent: Disposable) {
    listeners.add(listener)
    Disposer.register(parent) { listeners.remove(listener) }
  }
}

class ScrollingModel internal constructor(var visibleArea: Rectangle)

interface EditorCustomElementRenderer {
  fun calcWidthInPixels(inlay: Inlay<*>): Int

  fun paint(inlay: Inlay<*>, g: Graphics2D, targetRegion: Rectangle2D, textAttributes: TextAttributes)
}

class Inlay<T : EditorCustomElementRenderer> internal constructor(val editor: Editor, val offset: Int, val renderer: T) : Disposable {
  var isValid = true
    private set

  /** Where it is drawn in the editor: from its line's end, as wide as its renderer says. */
  val bounds: Rectangle?
    get() = if (isValid) Rectangle(editor.offsetToXY(offset), Dimension(renderer.calcWidthInPixels(this), editor.lineHeight)) else null

  fun update() {}

  fun repaint() {}

  override fun dispose() {
    isValid = false
    editor.inlayModel.inlays.remove(this)
  }
}

class InlayModel internal constructor(private val editor: Editor) {
  internal val inlays = mutableListOf<Inlay<*>>()

  fun <T : EditorCustomElementRenderer> addAfterLineEndElement(offset: Int, relatesToPrecedingText: Boolean, renderer: T): Inlay<T> =
    Inlay(editor, offset, renderer).also { synchronized(inlays) { inlays.add(it) } }

  fun getAfterLineEndElementsInRange(startOffset: Int, endOffset: Int): List<Inlay<*>> =
    synchronized(inlays) { inlays.filter { it.offset in startOffset..endOffset } }
}

/** An editor of a file: the caret starts on the given zero-based line. */
open class Editor(val project: Project?, val virtualFile: VirtualFile, caretLine: Int) : EditorEx {
  val document = Document(virtualFile.toFile().takeIf { it.isFile }?.readText().orEmpty())
  val caretModel = CaretModel(this, caretLine)
  val colorsScheme: EditorColorsScheme get() = EditorColorsManager.getInstance().globalScheme
  val inlayModel = InlayModel(this)
  private val component = JPanel()
  private val scrollPane = JScrollPane(component)
  val scrollingModel = ScrollingModel(Rectangle(0, 0, 900, 600))
  var customCursor: Cursor? = null
    private set

  fun getComponent(): JComponent = component

  val lineHeight: Int get() = component.getFontMetrics(colorsScheme.getFont(EditorFontType.PLAIN)).height

  /** Where the offset is drawn: one column is the width of a character of the editor font. */
  fun offsetToXY(offset: Int): Point {
    val line = document.getLineNumber(offset)
    val metrics = component.getFontMetrics(colorsScheme.getFont(EditorFontType.PLAIN))
    val column = offset - document.getLineStartOffset(line)
    return Point(column * metrics.charWidth('m'), line * lineHeight)
  }

  override fun getScrollPane(): JScrollPane = scrollPane

  override fun setCustomCursor(requestor: Any, cursor: Cursor?) {
    customCursor = cursor
  }
}
