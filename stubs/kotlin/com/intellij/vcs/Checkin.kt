// Stand-in for the IntelliJ Platform commit workflow (not the real platform): the check-in panel
// with project, files and message, check-in handler factories per VCS, and commit checks that run
// before a commit (in the coroutine form) and show the details of the problem they find.
package com.intellij.openapi.vcs.checkin

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.vcs.CheckinProjectPanel
import com.intellij.openapi.vcs.VcsKey

abstract class CheckinHandler

class CommitContext

abstract class VcsCheckinHandlerFactory(val key: VcsKey) {
  abstract fun createVcsHandler(panel: CheckinProjectPanel, commitContext: CommitContext): CheckinHandler
}

interface CommitProblem {
  val text: String
}

interface CommitCheck<T : CommitProblem> {
  fun isEnabled(): Boolean

  suspend fun runCheck(indicator: ProgressIndicator?): T?

  /** The commit view's link to the problem's details. */
  fun showDetails(problem: T)
}
