/*
 * Opens the settings dialog with the page named CalleDor selected.
 */
package dravovex.calledor.ui.repoui.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.DumbAwareAction
import dravovex.calledor.MessageBundle

/**
 * Opens the plug-in's settings.
 */
class RepoMenuItemSettingsAction : DumbAwareAction(MessageBundle.message("statusBar.status.settings")) {
  override fun actionPerformed(e: AnActionEvent) {
    // When the event has no project, null is passed.
    ShowSettingsUtil.getInstance().showSettingsDialog(e.project, "CalleDor")
  }
}
