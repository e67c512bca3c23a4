/*
 * Gives Git commits the commit message check, building one new handler around each commit dialog's
 * panel.
 */
package dravovex.calledor.checkin

import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.checkin.CheckinHandler
import com.intellij.openapi.vcs.checkin.CommitContext
import dravovex.calledor.commitmessage.CommitMessageCheck

/**
 * Gives Git commits the commit message check.
 */
class CommitMessageCheckinHandlerFactory : GitCheckinHandlerFactory() {
  /**
   * The commit context is not used; the handler gets only the panel.
   */
  override fun createVcsHandler(panel: CheckinProjectPanel, commitContext: CommitContext): CheckinHandler = CommitMessageCheck(panel)
}
