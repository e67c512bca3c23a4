/*
 * Action group gathering the three dev-mode test actions; the group itself is hidden outside dev
 * mode, and each child also hides itself under the same setting.
 */
package dravovex.calledor.outdated.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import dravovex.calledor.AppSettings

class TestActionsGroup : ActionGroup() {

  override fun getChildren(event: AnActionEvent?): Array<AnAction> {
    // Fresh instances of the three actions are built on every call.
    return arrayOf(BehindTrackerPopupAction(), AutoFetchPopupAction(), LogWarningAction())
  }

  override fun update(event: AnActionEvent) {
    super.update(event)
    event.presentation.isEnabledAndVisible = AppSettings.isDevMode()
  }
}
