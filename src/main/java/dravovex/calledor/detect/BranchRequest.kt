package dravovex.calledor.detect

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import git4idea.repo.GitRepository

/**
 * Which remote branches hold a revision, for links that prefer a branch over a commit hash.
 */
interface BranchRequest {
  /** Names such as origin/main of the remote branches that contain the revision. */
  fun branchesContaining(repository: GitRepository, number: VcsRevisionNumber): List<String>
}
