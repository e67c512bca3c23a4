package dravovex.calledor.tracking

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import git4idea.repo.GitRepository
import git4idea.repo.GitRepositoryManager

/**
 * The project's Git repositories and the files under them.
 */
@Service(Service.Level.PROJECT)
class FileTrackingService(private val project: Project) {
  val repositories: List<GitRepository>
    get() = GitRepositoryManager.getInstance(project).repositories

  fun findRepository(file: VirtualFile): GitRepository? = GitRepositoryManager.getInstance(project).getRepositoryForFile(file)

  /** Whether the file lies in one of the project's repositories. */
  fun isTracked(file: VirtualFile): Boolean = findRepository(file) != null

  /** Reads the repositories' branches and remotes again. */
  fun refresh() = repositories.forEach { it.update() }

  companion object {
    fun getInstance(project: Project): FileTrackingService = project.getService(FileTrackingService::class.java)
  }
}
