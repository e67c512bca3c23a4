/*
 * An action item that shows the given text with the pull request icon and, when run, opens the
 * stored URL in the browser for the project.
 */
package dravovex.calledor.pullrequest

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.project.Project
import dravovex.calledor.IconCatalog
import dravovex.calledor.action.ActionItem
import javax.swing.Icon

class PullRequestLink(
  private val project: Project,
  private val text: String,
  private val url: String
) : ActionItem {
  override fun getText(): String = text

  override fun getIcon(): Icon {
      return IconCatalog.pullRequest()
  }

  override fun run() {
    BrowserUtil.browse(url, project)
  }

}
