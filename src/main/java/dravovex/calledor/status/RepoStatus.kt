package dravovex.calledor.status

/**
 * Where a repository's current branch stands against the branch the counts are against: the remote
 * branch it tracks, or a selected parent branch; the counts are 0 without one.
 */
data class RepoStatus(
  val branch: String,
  val remoteBranch: String?,
  val ahead: Int,
  val behind: Int,
  val countedAgainst: String? = remoteBranch
)
