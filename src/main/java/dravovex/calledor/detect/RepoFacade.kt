/*
 * Gives detection code one per-project entry point for repository lookup, revisions, relative
 * paths, containing branches and per-repo-type settings. Each method forwards to the tracking
 * service, the file classifier, a VFS utility or the shared config holder.
 */
package dravovex.calledor.detect

import com.hrakaroo.glob.GlobPattern
import com.hrakaroo.glob.MatchingEngine
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VfsUtilCore
import com.intellij.openapi.vfs.VirtualFile
import git4idea.repo.GitRepository
import dravovex.calledor.changes.ContainingBranchesFinder
import dravovex.calledor.execution.ActionRunner
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.tracking.FileTrackingService
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.util.FileClassifier

class RepoFacade(private val myProject: Project) {
  fun <T> runWithCache(function: () -> T?): T? {
    // Delegates to ActionRunner.runCached, so caching follows that runner's rules.
    return ActionRunner.getInstance().runCached(function)
  }

  fun findRepository(file: VirtualFile): GitRepository? {
    return FileTrackingService.getInstance(myProject).findRepository(file)
  }

  fun getRevision(repository: GitRepository): VcsRevisionNumber {
    return FileClassifier.revisionOf(myProject, repository)
  }

  fun getFileRevision(file: VirtualFile): VcsRevisionNumber {
    return FileClassifier.revisionOf(myProject, file)
  }

  fun getRepositories(): List<GitRepository> {
    return FileTrackingService.getInstance(myProject).repositories
  }

  fun getRelativePath(repository: GitRepository, file: VirtualFile): String? {
    // Gives the file's slash-separated path under the repository root, or null when the file is
    // not under that root.
    return VfsUtilCore.findRelativePath(repository.root, file, '/')
  }

  fun getFetchUriMatchers(type: RepoType): Sequence<MatchingEngine>? {
    val config = ConfigHolder.getInstance().repositoriesConfig.configForRepoType[type]
    // Null when the type has no config; otherwise each glob is compiled lazily during iteration,
    // and iterating again compiles it again.
    return config?.fetchUriGlobs?.asSequence()?.map { GlobPattern.compile(it) }
  }

  fun shouldAutodetect(type: RepoType): Boolean {
    val config = ConfigHolder.getInstance().repositoriesConfig.configForRepoType[type]
    // A type with no config is autodetected by default.
    return config?.autodetectByFetchUri ?: true
  }

  fun getContainingBranches(repository: GitRepository, number: VcsRevisionNumber): List<String> {
    return ContainingBranchesFinder.find(repository, number)
  }
}
