/*
 * Collects issue links for the selected file and lets the user open them. Branch names found for
 * the file are resolved first. Then branches of any blame lines the dispatcher reports are
 * resolved the same way, and all become PullRequestLink items. One item runs at once, several go
 * into a list popup, and none gives a notification. update shows the action only for files that
 * FileTrackingService tracks.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.popup.JBPopupFactory
import com.intellij.openapi.util.text.StringUtil
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.MessageBundle
import dravovex.calledor.action.ActionItem
import dravovex.calledor.action.IssueListPopupStep
import dravovex.calledor.branch.BranchFinder
import dravovex.calledor.tracking.FileTrackingService
import dravovex.calledor.outdated.ActionEventDispatcher
import dravovex.calledor.pullrequest.PullRequestLink
import dravovex.calledor.issues.RepoBranchItem
import dravovex.calledor.issues.IssueReferenceService
import dravovex.calledor.notification.NotificationBuilder

class OpenIssueAction : DumbAwareAction() {

  override fun actionPerformed(event: AnActionEvent) {
    val project = event.project!!
    // Throws if no file is present, though update disables the action in that case.
    val file = CommonDataKeys.VIRTUAL_FILE.getData(event.dataContext)!!
    val branches = BranchFinder.findBranches(project, listOf(file))
    val resolver = IssueReferenceService.getInstance()
    val openItems = resolver.resolveBranches(project, branches)
    val itemsToDisplay = mutableListOf<ActionItem>()
    itemsToDisplay.addAll(
      toItems(project, openItems, BranchActionTextMapper::toBranchActionText)
    )

    // Each blame line adds items whose label carries lineNumber + 1, so index 4 shows as 5. Blame
    // lines whose branch has no name add nothing.
    ActionEventDispatcher.dispatch(event) { blameLine ->
      blameLine.branch.name?.let { branchName ->
        itemsToDisplay.addAll(
          toItems(
            project = project, 
            items = resolver.resolveBranches(project, listOf(branchName))
          ) { text ->
            MessageBundle.message("open.issue.line.action.text", blameLine.lineNumber + 1, text)
          }
        )
      }
    }

    if (itemsToDisplay.isNotEmpty()) {
      // A single item runs directly, without a popup.
      if (itemsToDisplay.size == 1) {
        itemsToDisplay[0].run()
      } else {
        val popup = JBPopupFactory.getInstance().createListPopup(
          IssueListPopupStep(
            title = MessageBundle.message("open.issue.action.title"),  
            items = itemsToDisplay
          )
        )
        popup.showInBestPositionFor(event.dataContext)
      }
    } else {
      // Neither source produced a link, so the user gets a notification instead of an empty popup.
      NotificationBuilder.getInstance()
        .create(
          title = MessageBundle.message("open.issue.action.title"),
          message = MessageBundle.message("open.issue.action.notification.message")
        )
        .show(project)
    }
  }

  private fun toItems(
    project: Project,
    items: Collection<RepoBranchItem>,
    textMapping: (String) -> String
  ): List<ActionItem> {
    // Sorting by name keeps the popup order stable between invocations.
    return items.asSequence()
      .sortedBy { it.name }
      .map { item ->
        val description = StringUtil.shortenTextWithEllipsis(item.name, 50, 20)
        // textMapping turns the shortened name into the visible label, either the branch text or
        // the per-line text.
        PullRequestLink(project, textMapping(description), item.url)
      }
      .toList()
  }

  override fun update(event: AnActionEvent) {
    super.update(event)
    val project = event.project
    // Stays hidden unless a project and a file are both present and the file is tracked.
    var displayEvent = false
    if (project != null) {
      val file = event.getData(CommonDataKeys.VIRTUAL_FILE)
      if (file != null) {
        displayEvent = isApplicable(project, file)
      }
    }
    event.presentation.isEnabledAndVisible = displayEvent
  }

  private fun isApplicable(project: Project, file: VirtualFile): Boolean {
    return FileTrackingService.getInstance(project).isTracked(file)
  }
}
