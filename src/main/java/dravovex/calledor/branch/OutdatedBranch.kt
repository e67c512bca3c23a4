package dravovex.calledor.branch

/**
 * A local branch that may be deleted, and why.
 */
data class OutdatedBranch(val name: String, val status: BranchStatus)

enum class BranchStatus {
  /** Merged into the current branch. */
  MERGED,

  /** Its last commit is old. */
  OLD_COMMIT
}
