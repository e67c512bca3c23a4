/*
 * Turns a branch name into a full ref, so "main" becomes "refs/heads/main".
 */
package dravovex.calledor.nav.codecommit

internal object BranchRefMapper : (String) -> String {

  override operator fun invoke(branch: String): String = "refs/heads/$branch"

}
