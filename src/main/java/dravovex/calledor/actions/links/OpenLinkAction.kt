/*
 * Opens the selected file's repository link, or a single line's link, in the system browser. It
 * follows the same path as copying: new files and changed lines produce an immediate missing-link
 * error, and otherwise status is loaded asynchronously and the link is opened only once
 * checkLinkAvailable confirms it exists.
 */
package dravovex.calledor.actions.links

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import dravovex.calledor.ui.LineExtractor
import dravovex.calledor.ui.editor.LineChangeTracker
import dravovex.calledor.MessageBundle
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.MissingReason

class OpenLinkAction : RepoLinkAction() {

  override fun getPresentationText(): String {
    return MessageBundle.message("open.link.action.title.basic")
  }

  /**
   * Same checks as copying: new files and changed lines are reported instead of opened.
   */
  override fun resolveLinkTarget(event: AnActionEvent) {
    // Throws if the event carries no project or file.
    val project = event.project!!
    val file = event.getRequiredData(CommonDataKeys.VIRTUAL_FILE)
    if (isNewFile(project, file)) {
      checkLinkAvailable(ExternalLinkData(MissingReason.NEW_FILE), project)
    } else {
      val lineExtractor = LineExtractor.extractLine(event)
      if (lineExtractor != null) {
        // The editor is only demanded when a line was extracted.
        val editor = event.getRequiredData(CommonDataKeys.EDITOR)
        if (LineChangeTracker.getInstance().isChangedLine(editor, lineExtractor)) {
          checkLinkAvailable(ExternalLinkData(MissingReason.CHANGED_LINE), project)
        } else {
          // openLink runs only inside this guard, after the link was confirmed non-null.
          RepoStatusLoader.loadStatusAsync(project, file, lineExtractor).thenAccept { link: ExternalLinkData ->
            if (checkLinkAvailable(link, project)) openLink(link)
          }
        }
      } else {
        // No extracted line, so the file-level status is loaded.
        RepoStatusLoader.loadStatusAsync(project, file).thenAccept { link: ExternalLinkData ->
          if (checkLinkAvailable(link, project)) openLink(link)
        }
      }
    }
  }
}

/**
 * requiredLink is read only after checkLinkAvailable returned true for the same link, as both call
 * sites here do.
 */
private fun openLink(link: ExternalLinkData) {
  BrowserUtil.browse(link.requiredLink.uri)
}
