package dravovex.calledor.branch

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import git4idea.GitLocalBranch
import git4idea.GitRemoteBranch
import git4idea.repo.GitRepository
import dravovex.calledor.tracking.FileTrackingService

/**
 * Branch names and branches of repositories.
 */
object BranchFinder {
  /** The name of the branch on its remote, such as main for origin/main. */
  fun nameOf(branch: GitRemoteBranch): String = branch.nameForRemoteOperations

  fun findCurrentBranch(repository: GitRepository): GitLocalBranch? = repository.currentBranch

  /** Names of the current branches of the files' repositories (none for a detached HEAD), each once. */
  fun findBranches(project: Project, files: Collection<VirtualFile>): List<String> {
    val tracking = FileTrackingService.getInstance(project)
    return files.mapNotNull { tracking.findRepository(it) }.distinct()
      .mapNotNull { findCurrentBranch(it)?.name }.distinct()
  }
}
