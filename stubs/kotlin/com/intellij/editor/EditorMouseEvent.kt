// Stand-in for the IntelliJ Platform editor mouse events and listeners (not the real platform).
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.Inlay
import java.awt.event.MouseEvent

/** A mouse event in the editor's coordinates, with the inlay under the pointer, if any. */
class EditorMouseEvent(val editor: Editor, val mouseEvent: MouseEvent, val inlay: Inlay<*>? = null) {
  var isConsumed = false
    private set

  fun consume() {
    isConsumed = true
  }
}

interface EditorMouseListener {
  fun mousePressed(event: EditorMouseEvent) {}
}

interface EditorMouseMotionListener {
  fun mouseMoved(event: EditorMouseEvent) {}
}
