package dravovex.calledor.status

/**
 * Where a repository's current branch stands against the remote branch it tracks; the counts are 0
 * without one.
 */
data class RepoStatus(
  val branch: String,
  val remoteBranch: String?,
  val ahead: Int,
  val behind: Int
)
