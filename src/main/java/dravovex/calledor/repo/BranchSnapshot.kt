package dravovex.calledor.repo

import git4idea.GitRemoteBranch
import dravovex.calledor.status.RepoStatus

/**
 * A repository's branch state at one moment; repoStatus is null while no branch is checked out.
 */
data class BranchSnapshot(val status: BranchStatus, val repoStatus: RepoStatus? = null)

/**
 * The local branch, the remote branch it tracks, and whether that remote branch exists yet.
 */
data class BranchStatus(val localBranch: String?, val branch: GitRemoteBranch?, val referenceExists: Boolean)
