/*
 * Dev-mode action that shows the tracker notifier popup with a fixed title and text for the
 * current project; it is hidden without a project or outside dev mode.
 */
package dravovex.calledor.outdated.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import dravovex.calledor.AppSettings
import dravovex.calledor.ui.service.TrackerNotifier

class BehindTrackerPopupAction : AnAction("Show Behind Tracker Popup") {
  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.EDT
  }

  override fun update(event: AnActionEvent) {
    super.update(event)
    event.presentation.isEnabledAndVisible = event.project != null && AppSettings.isDevMode()
  }

  override fun actionPerformed(event: AnActionEvent) {
    // Safe to dereference the project because update enables the action only when one exists.
    TrackerNotifier.getInstance().show(event.project!!, "Behind tracker", "TEST")
  }
}
