/*
 * Implements LinkRequest on top of a RepoFacade: it finds repositories by remote URL, resolves
 * paths under a repository root, and turns revision strings into revision numbers. A revision that
 * starts with refs/remotes/ is looked up as a branch, any other revision is parsed directly, and
 * if either step fails, or no revision is given, the current branch head is used. Branch hashes
 * and the repository list are read from the repository and the facade at each call.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import git4idea.repo.GitRepository
import dravovex.common.log.Logger2
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.PluginLogs
import dravovex.calledor.branch.BranchFinder

internal class RepositoryLookup(private val repositoryProvider: RepoFacade) : LinkRequest {

  override fun findReposByRemote(regex: Regex): List<NavigationRepo> {
    Logger2.log(LOG) { "Find repos with remote matching ${regex.pattern}" }
    // For each repository, only the first remote whose first URL matches the whole regex is used;
    // remotes without a URL are skipped, and repositories with no matching remote are dropped.
    return repositoryProvider.getRepositories().mapNotNull { repo ->
      val remote = repo.remotes.firstOrNull { remote ->
        remote.firstUrl?.let { regex.matches(it) } ?: false
      }
      remote?.let {
        NavigationRepo(repo, it)
      }
    }.toList()
  }

  override fun findFile(repo: GitRepository, filePath: String): FilePath? {
    // Returns null when the relative path is not found under the repository root.
    return repo.root.findFileByRelativePath(filePath)?.let { FileClassifier.toFilePath(it) }
  }

  override fun resolveRevision(repo: GitRepository, revision: String?): VcsRevisionNumber? {
    val revisionNumber: VcsRevisionNumber? =
      revision?.let {
        if (it.startsWith(REMOTES_PREFIX)) {
          resolveRemoteBranch(repo, it)
        } else {
          // A revision without the prefix, such as a commit hash, is parsed as is.
          FileClassifier.toRevisionNumber(repo.project, it)
        }
      }
    // unresolved or missing revision falls back to the current branch head
    return revisionNumber ?: resolveCurrentBranch(repo)
  }

  private fun resolveRemoteBranch(repo: GitRepository, revisionName: String): VcsRevisionNumber? {
    // For example, refs/remotes/origin/main becomes origin/main before the branch lookup.
    val name = revisionName.substring(REMOTES_PREFIX.length)
    return repo.branches.findBranchByName(name)?.let { branch ->
      repo.branches.getHash(branch)?.let { hash ->
        FileClassifier.toRevisionNumber(repo.project, hash.asString())
      }
    }
  }

  private fun resolveCurrentBranch(repo: GitRepository): VcsRevisionNumber? {
    return BranchFinder.findCurrentBranch(repo)?.let { branch ->
      repo.branches.getHash(branch)?.let { hash ->
        FileClassifier.toRevisionNumber(repo.project, hash.asString())
      }
    }
  }

  companion object {
    private val LOG = PluginLogs.logger()
    private const val REMOTES_PREFIX = "refs/remotes/"
  }

}
