package dravovex.calledor.repo

import git4idea.GitRemoteBranch

/**
 * A repository's branch state at one moment.
 */
data class BranchSnapshot(val status: BranchStatus)

/**
 * The local branch, the remote branch it tracks, and whether that remote branch exists yet.
 */
data class BranchStatus(val localBranch: String?, val branch: GitRemoteBranch?, val referenceExists: Boolean)
