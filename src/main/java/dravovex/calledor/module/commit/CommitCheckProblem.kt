package dravovex.calledor.module.commit

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.vcs.checkin.CommitCheck
import com.intellij.openapi.vcs.checkin.CommitProblem

/**
 * A problem one of the plug-in's commit checks found; it stops the commit.
 */
interface CommitCheckProblem : CommitProblem

/**
 * The commit message did not match the expression as a whole.
 */
data class CommitMessageProblem(val message: String, val regex: String, override val text: String) : CommitCheckProblem

/**
 * A commit check of the plug-in whose problems are of type T; any of its problems can show details.
 */
interface CommitMessageCommitCheckInput<T : CommitCheckProblem> : CommitCheck<CommitCheckProblem> {
  override suspend fun runCheck(indicator: ProgressIndicator?): T?
}
