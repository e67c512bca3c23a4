package dravovex.calledor.commitmessage

import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.checkin.CheckinHandler
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ProjectConfigHolder

/**
 * A commit message check on the commit dialog's panel: on while validation is on and the commit
 * has a file to check, against the effective expression: the project's override where it is on,
 * else the application's.
 */
abstract class CommitCheckBase(private val panel: CheckinProjectPanel) : CheckinHandler() {
  protected fun isCheckEnabled(): Boolean =
    ConfigHolder.getInstance().config.commitMessageValidationEnabled && CommitPanelSupport.hasFilesToCheck(panel)

  protected fun commitMessage(): String = panel.commitMessage

  protected fun validator(): CommitMessageValidator =
    CommitMessageValidator(ProjectConfigHolder.getInstance(panel.project).effectiveCommitMessageRegex())
}
