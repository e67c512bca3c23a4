package dravovex.calledor.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.vcsUtil.VcsUtil
import git4idea.GitRevisionNumber
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository
import git4idea.repo.GitRepositoryManager
import java.io.File
import dravovex.calledor.tracking.FileTrackingService

/**
 * What Git knows of a file: its repository, its revision, whether Git ignores it.
 */
object FileClassifier {
  fun describe(repository: GitRepository): String = repository.root.path

  /** The revision the repository is on, or NULL before its first commit. */
  fun revisionOf(project: Project, repository: GitRepository): VcsRevisionNumber =
    repository.currentRevision?.let(::GitRevisionNumber) ?: VcsRevisionNumber.NULL

  /** The last commit that touched the file, or NULL when none did. */
  fun revisionOf(project: Project, file: VirtualFile): VcsRevisionNumber {
    val repository = FileTrackingService.getInstance(project).findRepository(file) ?: return VcsRevisionNumber.NULL
    val handler = GitLineHandler(project, repository.root, GitCommand.LOG)
    handler.addParameters("-1", "--format=%H", "--", file.path)
    val result = Git.getInstance().runCommand(handler)
    return result.output.firstOrNull()?.takeIf { result.success() }?.let(::GitRevisionNumber) ?: VcsRevisionNumber.NULL
  }

  fun isInRepository(project: Project, file: VirtualFile): Boolean =
    FileTrackingService.getInstance(project).findRepository(file) != null

  /** Files that Git ignores. */
  fun isExcluded(project: Project, file: VirtualFile): Boolean {
    val repository = FileTrackingService.getInstance(project).findRepository(file) ?: return false
    val handler = GitLineHandler(project, repository.root, GitCommand.CHECK_IGNORE)
    handler.addParameters("-q", file.path)
    return Git.getInstance().runCommand(handler).success()
  }

  /** The project's Git repositories. */
  fun findRepositories(project: Project): List<GitRepository> = GitRepositoryManager.getInstance(project).repositories

  /** By name, then by path. */
  fun sortRepositories(repositories: Collection<GitRepository>): List<GitRepository> =
    repositories.sortedWith(compareBy({ repositoryName(it) }, { it.root.path }))

  /** The repository is still under Git: its .git is there. */
  fun isTracked(repository: GitRepository): Boolean = File(repository.root.path, ".git").exists()

  fun repositoryName(repository: GitRepository): String = repository.root.name

  fun toFilePath(file: VirtualFile): FilePath = VcsUtil.getFilePath(file)

  fun toRevisionNumber(project: Project, revision: String): VcsRevisionNumber = GitRevisionNumber(revision)
}
