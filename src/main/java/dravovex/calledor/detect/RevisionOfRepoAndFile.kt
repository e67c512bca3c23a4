/*
 * Resolves a revision through the service's repo facade.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import git4idea.repo.GitRepository

internal class RevisionOfRepoAndFile(
    private val repoTypeService: RepoTypeService
): (GitRepository, VirtualFile) -> VcsRevisionNumber {

  override fun invoke(repo: GitRepository, file: VirtualFile): VcsRevisionNumber {
    // The repository argument is ignored, so the revision comes from the file alone;
    // CurrentRevisionOfRepo does the reverse.
    return repoTypeService.getRepoFacade().getFileRevision(file)
  }
}
