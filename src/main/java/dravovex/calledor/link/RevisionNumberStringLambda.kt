/*
 * Renders a revision number through asString, and is passed to resolveCommit as its revision
 * formatter.
 */
package dravovex.calledor.link

import com.intellij.openapi.vcs.history.VcsRevisionNumber

internal object RevisionNumberStringLambda : Function1<VcsRevisionNumber, String> {
  override fun invoke(number: VcsRevisionNumber): String = number.asString()
}
