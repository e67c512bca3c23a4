package dravovex.calledor.fetch.registry

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.util.ServiceLocator
import java.io.File

/**
 * When the project's repositories were last fetched, as their own fetch records (.git/FETCH_HEAD)
 * say.
 */
@Service(Service.Level.PROJECT)
class LastFetchRegistry(private val project: Project) {
  /** Milliseconds since the epoch of the latest fetch, or 0 when none is recorded. */
  fun lastFetchTime(): Long =
    FileClassifier.findRepositories(project).maxOfOrNull { File(it.root.path, ".git/FETCH_HEAD").lastModified() } ?: 0L

  companion object {
    fun getInstance(project: Project): LastFetchRegistry = ServiceLocator.getService(project, LastFetchRegistry::class)
  }
}
