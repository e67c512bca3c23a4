/*
 * Resolves a revision for a repository through the service's repo facade.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import git4idea.repo.GitRepository

internal class CurrentRevisionOfRepo(
    private val repoTypeService: RepoTypeService
): (GitRepository, VirtualFile) -> VcsRevisionNumber {

  override fun invoke(repo: GitRepository, file: VirtualFile): VcsRevisionNumber {
    // The file argument is ignored, so the result depends only on the repository;
    // RevisionOfRepoAndFile does the reverse.
    return repoTypeService.getRepoFacade().getRevision(repo)
  }
}
