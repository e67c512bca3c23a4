/*
 * Pairs an editor logical position with its character offset, and exposes the line and column of
 * that position.
 */
package dravovex.calledor.blame.inlay.paint

import com.intellij.openapi.editor.LogicalPosition

internal data class BlamePosition(
  val logical: LogicalPosition,
  val offset: Int
) {

  fun getLine(): Int {
    return logical.line
  }

  fun getColumn(): Int {
    return logical.column
  }

}
