// Stand-in for the IntelliJ Platform extended editor API (not the real platform).
package com.intellij.openapi.editor.ex

import java.awt.Cursor
import javax.swing.JScrollPane

interface EditorEx {
  fun getScrollPane(): JScrollPane

  fun setCustomCursor(requestor: Any, cursor: Cursor?)
}
