package dravovex.calledor.detect

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import git4idea.repo.GitRepository

/**
 * The project's side of resolving a hosting-site URL: its repositories, files and revisions.
 */
interface LinkRequest {
  /** Repositories with a remote whose first URL matches the whole pattern. */
  fun findReposByRemote(regex: Regex): List<NavigationRepo>

  fun findFile(repo: GitRepository, filePath: String): FilePath?

  /** The revision, or the current branch head when it is null or does not resolve. */
  fun resolveRevision(repo: GitRepository, revision: String?): VcsRevisionNumber?
}
