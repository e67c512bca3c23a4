/*
 * Checks the commit message against a configured pattern during check-in and shows any problem in
 * a tool window tab. runCheck reads the message and validates it, either on IoContext through
 * withContext when AppSettings.useCoroutines is set, or in the calling coroutine otherwise. A
 * failed match becomes a CommitMessageProblem, and a passed one goes on to the issue-key rule.
 * showDetails then routes the problem to a tab by its type, and showProblemTab opens the
 * pattern-and-message view for pattern failures.
 */
package dravovex.calledor.commitmessage

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.vcs.CheckinProjectPanel
import kotlinx.coroutines.withContext
import dravovex.common.ui.ToolWindowTab
import dravovex.calledor.AppSettings
import dravovex.calledor.IoContext
import dravovex.calledor.MessageBundle
import dravovex.calledor.PluginLogs
import dravovex.calledor.module.commit.CommitCheckProblem
import dravovex.calledor.module.commit.CommitMessageCommitCheckInput
import dravovex.calledor.module.commit.CommitMessageProblem
import dravovex.calledor.ui.tabs.ToolWindowTabs
import javax.swing.JComponent
import javax.swing.JLabel

class CommitMessageCheck(checkinPanel: CheckinProjectPanel) : CommitCheckBase(checkinPanel),
    CommitMessageCommitCheckInput<CommitCheckProblem> {
    companion object {
        private val log = PluginLogs.commit
    }

    /**
     * Kept from the panel so that every detail tab opens in the project being committed.
     */
    private val project = checkinPanel.project

    override fun isEnabled(): Boolean {
        val enabled = isCheckEnabled()
        CommitMessageCheck.log.debug("Commit message check enabled=", enabled)
        return enabled
    }

    override suspend fun runCheck(indicator: ProgressIndicator?): CommitCheckProblem? {
        // The progress text is set only when an indicator is given, so a null indicator is
        // allowed.
        indicator?.text = MessageBundle.message("commit.message.validation.check.progress.text")
        val message = commitMessage()
        val validator = validator()
        // Both branches call the same validator on the same message, and only the context differs,
        // so the Boolean result does not depend on the setting.
        val valid = if (AppSettings.useCoroutines) {
            withContext(IoContext) {
                log.debug("Check commit message with coroutine")
                validator.validate(message)
            }
        } else {
            log.debug("Check commit message")
            validator.validate(message)
        }
        // A whole match goes on to the issue-key rule. A problem carries the message and the
        // pattern text for the details tab.
        return if (valid) issueKeyMismatch(message)
        else {
            CommitMessageProblem(message, validator.regexString,
                MessageBundle.message("commit.message.validation.check.message"))
        }
    }

    /**
     * Each call adds a new tab built from the given problem's pattern and message.
     */
    fun showProblemTab(problem: CommitMessageProblem) {
        val tab = ProblemPanelComponent(problem)
        ToolWindowTabs.getInstance().addTab(project, tab,
            MessageBundle.message("commit.message.validation.check.tab.title"))
    }

    /**
     * An IssueKeyMismatch shows its message; any other problem must be a CommitMessageProblem, else
     * this throws ClassCastException.
     */
    override fun showDetails(problem: CommitCheckProblem) {
        if (problem is IssueKeyMismatch) {
            ToolWindowTabs.getInstance().addTab(project, object : ToolWindowTab {
                // The html wrapper makes the Swing label render the built message as HTML rather
                // than as plain text.
                override val component: JComponent = JLabel("<html>${problem.message}</html>")
                // The label owns no resources, so there is nothing to release.
                override fun dispose() {}
            }, MessageBundle.message("commit.message.validation.check.tab.title"))
        } else {
            showProblemTab(problem as CommitMessageProblem)
        }
    }
}
