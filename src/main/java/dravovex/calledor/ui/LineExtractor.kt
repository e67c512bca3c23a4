package dravovex.calledor.ui

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys

/**
 * The line an action event points at.
 */
object LineExtractor {
  /** The zero-based caret line of the event's editor; null without an editor. */
  fun extractLine(event: AnActionEvent): Int? = event.getData(CommonDataKeys.EDITOR)?.caretModel?.logicalPosition?.line
}
