/*
 * Defines the per-editor control that shows, hides, refreshes and clears inline blame, plus a
 * companion that stores at most one control per editor under an editor key. getOrCreate builds a
 * control from the current inlay config, registers it for disposal with the editor and starts it
 * hidden. The other companion calls look the control up under the same key; when none exists,
 * refresh and deactivate do nothing beyond an optional trace.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.Disposable
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.vfs.VirtualFile
import dravovex.common.lifecycle.DisposableResult
import dravovex.calledor.PluginLogs
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.InlayBlameConfig

interface InlayBlameControl: Disposable {
  companion object InlayControls {
    private val LOG = PluginLogs.inlayLogger()

    /**
     * One shared instance is handed to every caller that asks for a control showing nothing.
     */
    private val DEFAULT_CONTROL: InlayBlameControl = DefaultInlayControl()

    val defaultControl: InlayBlameControl
    get() {
      return DEFAULT_CONTROL
    }

    fun find(editor: TextEditor): InlayBlameControl? {
      return InlayControlKeys.getControlKey().get(editor)
    }

    fun getOrCreate(project: Project, editor: TextEditor, file: VirtualFile): DisposableResult<InlayBlameControl> {
      val control: InlayBlameControl
      var isNew = false
      val existingControl = InlayControlKeys.getControlKey().get(editor)
      if (existingControl == null) {
        val config = ConfigHolder.current()
        // The config is copied so this control holds its own instance rather than the shared one.
        val blameInlayControl = BlameInlayControl(project, editor, file, config.blameInlayConfig.copy())
        InlayControlKeys.getControlKey().set(editor, blameInlayControl)
        // Registering with the editor disposes the control when the editor is disposed.
        Disposer.register(editor, blameInlayControl)
        //by default keep inactive, can be explicitly activated
        blameInlayControl.hide()
        isNew = true
        if (LOG.isTraceEnabled) {
          LOG.trace("Inlay created for $file")
        }
        control = blameInlayControl
      } else {
        control = existingControl
      }
      // isNew tells the caller whether this call created the control.
      return DisposableResult(control, isNew)
    }

    /** The editor's control, shown from now on. */
    fun activate(project: Project, editor: TextEditor, file: VirtualFile): DisposableResult<InlayBlameControl> =
      getOrCreate(project, editor, file).also { it.get().activate() }

    /** A control that shows nothing. */
    fun disabled(): InlayBlameControl = defaultControl

    /** The editor's control reads and shows its blame again. */
    fun refresh(editor: TextEditor) {
      find(editor)?.refresh()
    }

    fun deactivate(editor: TextEditor) {
      val control = InlayControlKeys.getControlKey().get(editor)
      if (control == null) {
        if (LOG.isTraceEnabled) {
          LOG.trace("No inlay control for $editor")
        }
      } else {
        control.hide()
      }
    }

    fun dispose(editor: TextEditor) {
      val control = InlayControlKeys.getControlKey().get(editor)
      if (control != null) {
        Disposer.dispose(control)
        // Clearing the key after disposal lets a later getOrCreate build a fresh control.
        InlayControlKeys.getControlKey().set(editor, null)
      }
    }
  }

  fun configure(config: InlayBlameConfig)

  fun activate()

  fun hide()

  fun refresh()

  fun clear()
}
