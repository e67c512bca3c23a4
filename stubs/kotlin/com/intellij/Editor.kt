// Stand-in for the IntelliJ Platform editor (not the real platform): a file's text with a caret.
package com.intellij.openapi.editor

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class LogicalPosition(val line: Int, val column: Int)

class CaretModel(var logicalPosition: LogicalPosition)

class Document(val text: String) {
  val lineCount: Int get() = text.lines().size
}

class Editor(val project: Project, val virtualFile: VirtualFile, caretLine: Int) {
  val document = Document(virtualFile.toFile().readText())
  val caretModel = CaretModel(LogicalPosition(caretLine, 0))
}
