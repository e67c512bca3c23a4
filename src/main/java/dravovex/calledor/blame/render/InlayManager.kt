/*
 * An application-level service that reacts to editor, blame and settings events. It never does the
 * work inline; each event hands a task to DataContextFactory.schedule. The file-open,
 * editor-selected and reconcile handlers first check that the file lies under a git root. The
 * project-wide operations pass a per-editor creator through scheduleEditorAction, which wraps it
 * in a ScheduledEditorAction. Settings changes may both toggle the inlays and schedule a
 * settings-change action.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.trace
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.PluginLogs
import dravovex.calledor.ui.context.DataContextFactory
import dravovex.calledor.config.BlameSettings
import dravovex.calledor.util.ServiceLocator

@Service(Service.Level.APP)
class InlayManager : Disposable {
  private val gitRootChecker = GitRootChecker()

  /**
   * Only files under a git root get an install task; for any other file the handler just logs a
   * trace and returns.
   */
  fun onFileOpened(project: Project, file: VirtualFile, editor: TextEditor) {
    if (gitRootChecker.isUnderGitRoot(project, file)) {
      log.trace { "Install inlay on file open: $file" }
      DataContextFactory.schedule(this, InstallOnFileOpenTask(this, project, editor, file))
    } else {
      log.trace { "No inlays, $file not under git root" }
    }
  }

  /**
   * An invalid editor gets a disabled control. For a valid editor, the control is activated and
   * both this manager and the editor are registered as its parents before get() returns it.
   */
  internal fun createInlay(project: Project, editor: TextEditor, file: VirtualFile): InlayBlameControl {
    return if (editor.isValid) {
      InlayBlameControl.activate(project, editor, file).also {
        it.registerParent(this)
        it.registerParent(editor)
      }.get()
    } else InlayBlameControl.disabled()
  }

  fun onEditorSelected(project: Project, file: VirtualFile, editor: TextEditor) {
    if (gitRootChecker.isUnderGitRoot(project, file)) {
      log.trace { "Install inlay on editor selected: $file" }
      DataContextFactory.schedule(this, InstallOnEditorSelectedTask(this, project, editor, file))
    } else {
      log.trace { "No inlays, $file not under git root" }
    }
  }

  fun onReconcile(project: Project, file: VirtualFile, editor: TextEditor) {
    if (gitRootChecker.isUnderGitRoot(project, file)) {
      log.trace { "Update inlay on reconcile: $file" }
      DataContextFactory.schedule(this, UpdateOnReconcileTask(this, project, editor, file))
    } else {
      log.trace { "No inlays, $file not under git root" }
    }
  }

  /**
   * Unlike the other file handlers, this skips the git root check and refreshes each TextEditor
   * that editorsFor returns for the file, once the scheduled block runs.
   */
  fun onBlameUpdated(project: Project, file: VirtualFile) {
    DataContextFactory.schedule(this) {
      gitRootChecker.editorsFor(project, file)
        .filterIsInstance<TextEditor>()
        .forEach { editor ->
          log.trace { "Update inlay on blame updated: $file" }
          InlayBlameControl.refresh(editor)
        }
    }
  }

  fun clearInlays(project: Project) {
    scheduleEditorAction(project) { ClearInlaysAction(it) }
  }

  fun refreshInlays(project: Project) {
    scheduleEditorAction(project) { RefreshEditorAction(it) }
  }

  /**
   * When runNow is true, the task goes through schedule with this manager. Otherwise runLater
   * invokes the task with no manager argument. Every caller here keeps the default of true.
   */
  private fun scheduleEditorAction(project: Project, runNow: Boolean = true, actionCreator: (TextEditor) -> Unit) {
    val task = ScheduledEditorAction(this, project, actionCreator)
    if (runNow) {
      DataContextFactory.schedule(this, task)
    } else {
      DataContextFactory.runLater { task() }
    }
  }

  /**
   * For example, going from enabled to disabled schedules inlay removal. Separately, if
   * needsUpdate or needsReset is true, a BlameSettingsChangeAction is scheduled too, with update
   * passed as controlExclusively.
   */
  fun onBlameSettingsChanged(project: Project, oldSettings: BlameSettings, newSettings: BlameSettings) {
    if (oldSettings.isEnabled() != newSettings.isEnabled()) {
      if (newSettings.isEnabled()) {
        log.debug("Inline blame enabled")
        DataContextFactory.schedule(this, EnableBlameInlaysAction(this, project))
      } else {
        log.debug("Inline blame disabled")
        removeInlays(project)
      }
    }
    // These checks run even when the enabled state did not change, so a change to other settings
    // alone can still schedule a settings action.
    val update = newSettings.needsUpdate(oldSettings)
    val reset = newSettings.needsReset(oldSettings)
    if (update || reset) {
      scheduleEditorAction(project) {
        BlameSettingsChangeAction(
          editor = it,
          project = project,
          manager = this,
          controlExclusively = update,
          reset = reset,
          blame = newSettings
        )
      }
    }
  }

  fun removeInlays(project: Project) {
    scheduleEditorAction(project) { RemoveInlaysAction(it) }
  }

  override fun dispose() {
    // no op
  }

  companion object {
    private val log = PluginLogs.inlayLogger()

    /**
     * getInstance asks ServiceLocator.getService, while findInstance uses findService and may
     * return null.
     */
    fun getInstance(): InlayManager {
      return ServiceLocator.getService(InlayManager::class)
    }

    fun findInstance(): InlayManager? {
      return ServiceLocator.findService(InlayManager::class)
    }
  }

}
