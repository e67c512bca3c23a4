/*
 * Dev-mode action that shows the auto-fetch notification built from the localized message,
 * converted to HTML, and a fixed list of eleven placeholder repository names. It is visible and
 * enabled only with a project open in dev mode.
 */
package dravovex.calledor.outdated.actions

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import dravovex.calledor.AppSettings
import dravovex.calledor.util.HtmlLinks
import dravovex.calledor.MessageBundle
import dravovex.calledor.repo.RepositoryNames
import dravovex.calledor.notification.NotificationBuilder

class AutoFetchPopupAction : AnAction("Show Auto Fetch Finished Popup") {
  override fun getActionUpdateThread(): ActionUpdateThread {
    // Both update and the notification run on the EDT.
    return ActionUpdateThread.EDT
  }
  
  override fun update(event: AnActionEvent) {
    super.update(event)
    event.presentation.isEnabledAndVisible = event.project != null && AppSettings.isDevMode()
  }

  override fun actionPerformed(event: AnActionEvent) {
    val notification = NotificationBuilder.getInstance().create(
        HtmlLinks.toHtml(MessageBundle.message("message.autoFetch")),
        RepositoryNames.fromNames(listOf("repository1", "repository2",
            "repository3", "repository4", "repository5", "repository6", "repository7", "repository8", "repository9",
            "repository10", "repository11"))
    )
    // Enabled only with a non-null project, so the !! holds when triggered through update.
    notification.show(event.project!!)
  }
}
