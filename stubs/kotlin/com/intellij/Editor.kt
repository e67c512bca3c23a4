// Stand-in for the IntelliJ Platform editor (not the real platform): a file with a caret.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class LogicalPosition(val line: Int, val column: Int)

class CaretModel(var logicalPosition: LogicalPosition)

class Editor(val project: Project, val virtualFile: VirtualFile, caretLine: Int) {
  val caretModel = CaretModel(LogicalPosition(caretLine, 0))
}
