/*
 * Converts a VCS revision number to its string form with asString.
 */
package dravovex.calledor.nav.codecommit

import com.intellij.openapi.vcs.history.VcsRevisionNumber

internal object RevisionToStringMapper : (VcsRevisionNumber) -> String {

  override operator fun invoke(rev: VcsRevisionNumber): String = rev.asString()

}
