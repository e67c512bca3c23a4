/*
 * Handles the copy-link action for the selected file, narrowing to a single line when one can be
 * extracted from the event. New files and changed lines are reported at once as missing links with
 * a fixed reason and no status load; otherwise repository status is loaded asynchronously. When
 * the loaded link passes checkLinkAvailable, a link-copied notification is raised with
 * NotificationMessageFormatter building its message.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import dravovex.calledor.ui.LineExtractor
import dravovex.calledor.ui.editor.LineChangeTracker
import dravovex.calledor.MessageBundle
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.MissingReason

class CopyLinkAction : RepoLinkAction() {

  override fun getPresentationText(): String {
    return MessageBundle.message("copy.link.action.title.basic")
  }

  override fun resolveLinkTarget(event: AnActionEvent) {
    // Project and file must be in the event: the !! and getRequiredData throw otherwise.
    val project = event.project!!
    val file = event.getRequiredData(CommonDataKeys.VIRTUAL_FILE)
    // A new file is reported as NEW_FILE and no status is loaded.
    if (isNewFile(project, file)) {
      checkLinkAvailable(ExternalLinkData(MissingReason.NEW_FILE), project)
    } else {
      val lineExtractor = LineExtractor.extractLine(event)
      if (lineExtractor != null) {
        // An editor is required only on this path, where a line was extracted.
        val editor = event.getRequiredData(CommonDataKeys.EDITOR)
        // A changed line gets CHANGED_LINE as its reason instead of a loaded link.
        if (LineChangeTracker.getInstance().isChangedLine(editor, lineExtractor)) {
          checkLinkAvailable(ExternalLinkData(MissingReason.CHANGED_LINE), project)
        } else {
          // The callback runs when loading completes; if the link is missing only the error
          // appears and nothing is copied.
          RepoStatusLoader.loadStatusAsync(project, file, lineExtractor)
                  .thenAccept { link -> if (checkLinkAvailable(link, project)) showCopyNotification(link, project) }
        }
      } else {
        // Without an extracted line the status is loaded for the whole file.
        RepoStatusLoader.loadStatusAsync(project, file)
                .thenAccept { link -> if (checkLinkAvailable(link, project)) showCopyNotification(link, project) }
      }
    }
  }

  private fun showCopyNotification(link: ExternalLinkData, project: Project) {
    RepoLinkNotifier.notifyLinkCopied(project, link, MessageBundle.message("copy.link.action.notification.title"),
        NotificationMessageFormatter)
  }
}
