// Stand-in for the IntelliJ Platform editor mouse events (not the real platform).
package com.intellij.openapi.editor.event

import com.intellij.openapi.editor.Editor
import java.awt.event.MouseEvent

class EditorMouseEvent(val editor: Editor, val mouseEvent: MouseEvent)
