/*
 * Tests a branch string against the CodeCommit pattern, and the whole string must match.
 */
package dravovex.calledor.nav.codecommit

internal object BranchNameMatcher : (String) -> Boolean {

  override operator fun invoke(branch: String): Boolean = CodeCommitProvider.CODECOMMIT_PATTERN.matches(branch)

}
