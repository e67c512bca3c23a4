package dravovex.calledor.blame.util

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.ex.EditorEx

/**
 * Editors whose cursor the blame inlay can change.
 */
object EditorSupport {
  fun isSupported(editor: Editor): Boolean = (editor as Any) is EditorEx
}
