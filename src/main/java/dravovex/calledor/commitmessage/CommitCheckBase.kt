package dravovex.calledor.commitmessage

import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.checkin.CheckinHandler
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ProjectConfigHolder
import dravovex.calledor.issues.IssueReferenceService

/**
 * A commit message check on the commit dialog's panel: on while validation is on and the commit
 * has a file to check, against the effective expression and issue-key rule: the project's override
 * where it is on, else the application's.
 */
abstract class CommitCheckBase(private val panel: CheckinProjectPanel) : CheckinHandler() {
  protected fun isCheckEnabled(): Boolean =
    ConfigHolder.getInstance().config.commitMessageValidationEnabled && CommitPanelSupport.hasFilesToCheck(panel)

  protected fun commitMessage(): String = panel.commitMessage

  protected fun validator(): CommitMessageValidator =
    CommitMessageValidator(ProjectConfigHolder.getInstance(panel.project).effectiveCommitMessageRegex())

  /**
   * Where issue keys are required and the branches of the committed files name some, the mismatch of
   * a message that names none of them; else null.
   */
  protected fun issueKeyMismatch(message: String): IssueKeyMismatch? {
    if (!ProjectConfigHolder.getInstance(panel.project).effectiveIssueKeyValidation()) return null
    val branches = CommitPanelSupport.getBranches(panel)
    val keys = IssueReferenceService.getInstance().resolveBranches(panel.project, branches).map { it.name }.distinct()
    if (keys.isEmpty() || keys.any { it in message }) return null
    return IssueKeyMismatch(MessageBundle.message("commit.message.validation.issueKey.check.message", keys.joinToString()),
      HtmlBuilder().append(MessageBundle.message("commit.message.validation.issueKey.check.details", keys.joinToString())))
  }
}
