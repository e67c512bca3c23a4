// Stand-in for the IntelliJ Platform file editors (not the real platform): text editors opened on
// files, the project's editor manager, and the topic that tells of opened and selected editors.
package com.intellij.openapi.fileEditor

import com.intellij.openapi.Disposable
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic

open class FileEditor(val file: VirtualFile) : UserDataHolderBase(), Disposable {
  var isValid = true
    private set

  override fun dispose() {
    isValid = false
  }
}

class TextEditor(val editor: Editor) : FileEditor(editor.virtualFile)

class FileEditorManagerEvent(val manager: FileEditorManager, val newFile: VirtualFile?, val newEditor: FileEditor?)

interface FileEditorManagerListener {
  fun fileOpened(source: FileEditorManager, file: VirtualFile) {}

  fun selectionChanged(event: FileEditorManagerEvent) {}

  companion object {
    @JvmField val FILE_EDITOR_MANAGER: Topic<FileEditorManagerListener> =
      Topic.create("file editor events", FileEditorManagerListener::class.java)
  }
}

class FileEditorManager(private val project: Project) {
  private val editors = mutableListOf<TextEditor>()

  var selectedTextEditor: Editor? = null
    private set

  val allEditors: List<FileEditor> @Synchronized get() = editors.toList()

  @Synchronized
  fun getAllEditors(file: VirtualFile): List<FileEditor> = editors.filter { it.file == file }

  /** Opens the file in a new text editor with the caret on the zero-based line, and selects it. */
  fun openFile(file: VirtualFile, caretLine: Int): TextEditor {
    val textEditor = TextEditor(Editor(project, file, caretLine))
    synchronized(this) { editors.add(textEditor) }
    selectedTextEditor = textEditor.editor
    val publisher = project.messageBus.syncPublisher(FileEditorManagerListener.FILE_EDITOR_MANAGER)
    publisher.fileOpened(this, file)
    publisher.selectionChanged(FileEditorManagerEvent(this, file, textEditor))
    return textEditor
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): FileEditorManager = project.getService(FileEditorManager::class.java)
  }
}
