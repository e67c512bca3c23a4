/*
 * Base for the repository link actions, where update runs on a background thread. update sets the
 * subclass's label only while IssueSettings is enabled, and actionPerformed hands
 * resolveLinkTarget to IssueSettings.execute. Both are final, so subclasses supply only the label
 * and the target.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import dravovex.calledor.config.IssueSettings

abstract class RepoLinkAction : BaseRepoLinkAction() {

  protected abstract fun getPresentationText(): String

  override fun getActionUpdateThread(): ActionUpdateThread {
    return ActionUpdateThread.BGT
  }

  final override fun update(event: AnActionEvent) {
    super.update(event)
    if (IssueSettings.getInstance().isEnabled) {
      event.presentation.text = getPresentationText()
    }
  }

  final override fun actionPerformed(event: AnActionEvent) {
    IssueSettings.getInstance().execute { resolveLinkTarget(event) }
  }

  protected abstract fun resolveLinkTarget(event: AnActionEvent)
}
