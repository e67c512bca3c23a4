/*
 * Routes IDE editor, Git repository and config events to the InlayManager singleton, and refreshes
 * the blame status widget. Opening a file hooks each of its text editors. Selecting an editor, or
 * moving a caret to another line, shows the blame there again. A repository change updates only
 * the open files that the tracking service maps to that repository. A config change passes the old
 * and new blame settings.
 */
package dravovex.calledor.blame

import com.intellij.openapi.editor.CaretListener
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.FileEditorManagerEvent
import com.intellij.openapi.fileEditor.FileEditorManagerListener
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import git4idea.repo.GitRepository
import git4idea.repo.GitRepositoryChangeListener
import dravovex.calledor.blame.render.InlayManager
import dravovex.calledor.config.BlameSettings
import dravovex.calledor.config.CalleDorConfigListener
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.repoui.WidgetRefresher
import dravovex.calledor.tracking.FileTrackingService

/**
 * Starts the inline blame: an opened or selected editor of a file and a caret moved to another line
 * show it, a changed repository reads its files' blame again, and changed blame settings apply.
 */
class BlameEditorListener(private val project: Project) :
  FileEditorManagerListener, GitRepositoryChangeListener, CalleDorConfigListener {

  override fun fileOpened(source: FileEditorManager, file: VirtualFile) {
    source.getAllEditors(file).filterIsInstance<TextEditor>().forEach { editor ->
      InlayManager.getInstance().onFileOpened(project, file, editor)
      // The editor is the listener's parent disposable, so the listener goes away with the editor.
      // Caret moves within the same line are ignored.
      editor.editor.caretModel.addCaretListener(CaretListener { event ->
        if (event.oldPosition.line != event.newPosition.line) {
          InlayManager.getInstance().onReconcile(project, file, editor)
          WidgetRefresher.refreshBlameWidget(project)
        }
      }, editor)
    }
  }

  override fun selectionChanged(event: FileEditorManagerEvent) {
    val editor = event.newEditor as? TextEditor ?: return
    InlayManager.getInstance().onEditorSelected(project, editor.file, editor)
    WidgetRefresher.refreshBlameWidget(project)
  }

  override fun repositoryChanged(repository: GitRepository) {
    val tracking = FileTrackingService.getInstance(project)
    // allEditors can hold several editors of one file, so distinct keeps each file to a single
    // blame update.
    FileEditorManager.getInstance(project).allEditors.map { it.file }.distinct()
      .filter { tracking.findRepository(it) == repository }
      .forEach { InlayManager.getInstance().onBlameUpdated(project, it) }
  }

  override fun onConfigChanged(oldConfig: CalleDorConfig2, newConfig: CalleDorConfig2) {
    InlayManager.getInstance().onBlameSettingsChanged(project, BlameSettings(oldConfig), BlameSettings(newConfig))
  }
}
