package dravovex.calledor.blame.render

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.config.BlameSettings
import dravovex.calledor.config.ConfigHolder

/**
 * Shows the editor's blame at its caret line, creating the editor's control on first use, while
 * blame in the editor is on.
 */
internal open class CreateInlayTask(
  private val manager: InlayManager, private val project: Project, private val editor: TextEditor, private val file: VirtualFile
) : () -> Unit {
  override fun invoke() {
    if (BlameSettings(ConfigHolder.current()).isEnabled()) manager.createInlay(project, editor, file)
  }
}

/** Shows the blame of a newly opened file's editor. */
internal class InstallOnFileOpenTask(manager: InlayManager, project: Project, editor: TextEditor, file: VirtualFile) :
  CreateInlayTask(manager, project, editor, file)

/** Shows the blame of a selected editor. */
internal class InstallOnEditorSelectedTask(manager: InlayManager, project: Project, editor: TextEditor, file: VirtualFile) :
  CreateInlayTask(manager, project, editor, file)

/** Moves the blame to the caret's line. */
internal class UpdateOnReconcileTask(manager: InlayManager, project: Project, editor: TextEditor, file: VirtualFile) :
  CreateInlayTask(manager, project, editor, file)

/** Runs an editor action on every text editor of the project. */
internal class ScheduledEditorAction(
  private val manager: InlayManager, private val project: Project, private val actionCreator: (TextEditor) -> Unit
) : () -> Unit {
  override fun invoke() {
    FileEditorManager.getInstance(project).allEditors.filterIsInstance<TextEditor>().forEach(actionCreator)
  }
}

/** Clears the editor's blame, which is read again when the caret line is next shown. */
internal class ClearInlaysAction(editor: TextEditor) {
  init {
    InlayBlameControl.find(editor)?.clear()
  }
}

/** Reads the editor's blame again. */
internal class RefreshEditorAction(editor: TextEditor) {
  init {
    InlayBlameControl.refresh(editor)
  }
}

/** Hides the editor's blame. */
internal class RemoveInlaysAction(editor: TextEditor) {
  init {
    InlayBlameControl.deactivate(editor)
  }
}

/** Shows the blame in every text editor of the project. */
internal class EnableBlameInlaysAction(private val manager: InlayManager, private val project: Project) : () -> Unit {
  override fun invoke() {
    FileEditorManager.getInstance(project).allEditors.filterIsInstance<TextEditor>().forEach {
      manager.createInlay(project, it, it.file)
    }
  }
}

/**
 * Applies changed blame settings to an editor: a reset clears the rendered glyphs first; an update
 * gives the control the new inlay config, else the control reads and shows its blame again.
 */
internal class BlameSettingsChangeAction(
  editor: TextEditor, project: Project, manager: InlayManager, controlExclusively: Boolean, reset: Boolean, blame: BlameSettings
) {
  init {
    if (reset) {
      BlameRenderCacheAccessor.findService(project)?.clearAll()
    }
    InlayBlameControl.find(editor)?.let { control ->
      if (controlExclusively) control.configure(blame.inlayConfig.copy()) else control.refresh()
    }
  }
}
