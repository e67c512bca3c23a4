/*
 * Turns pull request links found in console output, and detected branch creation, into
 * notifications. Each listener builds a localized title and action label from MessageBundle and
 * defers the work to ActionRunner. showNotification then creates a notification whose body links
 * to the URL for the repo type. It carries that type's icon and an expiring action that opens the
 * pull request URL in the browser.
 */
package dravovex.calledor.pullrequest

import com.intellij.ide.BrowserUtil
import com.intellij.notification.NotificationAction
import com.intellij.openapi.project.Project
import dravovex.calledor.MessageBundle
import dravovex.calledor.execution.ActionRunner
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.RemoteUrlFormatter
import dravovex.calledor.detect.BranchChangeListener
import dravovex.calledor.detect.RefCreatePr
import dravovex.calledor.console.ConsoleLinkListener
import dravovex.calledor.console.ConsoleRefCreatePrLink
import dravovex.calledor.console.ConsoleRefViewPrLink
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.notification.NotificationBuilder
import dravovex.calledor.util.HtmlLinks

class PullRequestNotifier : ConsoleLinkListener, BranchChangeListener {
  override fun notifyCreateAvailable(project: Project, linkData: ConsoleRefCreatePrLink) {
    val actionRunner = ActionRunner.getInstance()
    actionRunner.schedule {
      val consoleRef = linkData.consoleRef
      val notificationTitle = MessageBundle.message("action.create.pull.request.message", consoleRef.branchName)
      val actionText = MessageBundle.message("action.create.label")
      showNotification(project, consoleRef.repoType, notificationTitle, actionText, linkData.url)
    }
  }

  override fun notifyViewAvailable(project: Project, linkData: ConsoleRefViewPrLink) {
    val actionRunner = ActionRunner.getInstance()
    actionRunner.schedule {
      val consoleRef = linkData.consoleRef
      // View messages name both the source and target branches, while create messages name only
      // the branch.
      val notificationTitle = MessageBundle.message(
        "action.view.pull.request.message",
        consoleRef.fromBranch,
        consoleRef.toBranch
      )
      val actionText = MessageBundle.message("action.view.label")
      showNotification(project, consoleRef.repoType, notificationTitle, actionText, linkData.url)
    }
  }

  override fun notifyCreateDetected(project: Project, linkData: RefCreatePr) {
    // The branch name fills the title and the link supplies the URL and repo type, so a detection
    // missing either produces no notification.
    if (linkData.branchName == null || linkData.linkData.link == null) {
      return
    }
    val actionRunner = ActionRunner.getInstance()
    actionRunner.submit {
      val decorationSettings = ConfigHolder.getInstance()
      // The setting is read inside the submitted task, so its value at run time decides, not its
      // value when the branch change was detected.
      if (decorationSettings.config.detectPullRequestCreation) {
        val notificationTitle = MessageBundle.message("action.create.pull.request.message", linkData.branchName)
        val actionText = MessageBundle.message("action.create.label")
        showNotification(
          project,
          linkData.linkData.link.repoType,
          notificationTitle,
          actionText,
          linkData.linkData.link.uri.toString()
        )
      }
    }
  }

  private fun showNotification(
    project: Project,
    repoType: RepoType,
    title: String,
    actionText: String,
    url: String
  ) {
    // createSimpleExpiring expires the notification once the action is clicked.
    val openAction: NotificationAction = NotificationAction.createSimpleExpiring(actionText) {
      BrowserUtil.browse(url, project)
    }
    NotificationBuilder.getInstance()
      .create(title, HtmlLinks.linkFor(RemoteUrlFormatter.urlFor(repoType)))
      .withIcon(RepoTypeIcons.iconFor(repoType))
      .withAction(openAction)
      .show(project)
  }

}
