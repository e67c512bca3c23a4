package dravovex.calledor.commitmessage

import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.checkin.CheckinHandler
import dravovex.calledor.config.ConfigHolder

/**
 * A commit message check on the commit dialog's panel: on while validation is on and the commit
 * has a file to check, against the configured expression.
 */
abstract class CommitCheckBase(private val panel: CheckinProjectPanel) : CheckinHandler() {
  protected fun isCheckEnabled(): Boolean =
    ConfigHolder.getInstance().config.commitMessageValidationEnabled && CommitPanelSupport.hasFilesToCheck(panel)

  protected fun commitMessage(): String = panel.commitMessage

  protected fun validator(): CommitMessageValidator = CommitMessageValidator(ConfigHolder.getInstance().config.commitMessageValidationRegex)
}
