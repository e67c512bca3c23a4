package dravovex.calledor

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project

/**
 * Project-level owner of background lookups; work queued for a disposed project is dropped.
 */
@Service(Service.Level.PROJECT)
class ProjectCacheService : Disposable {
  @Volatile
  var isDisposed = false
    private set

  override fun dispose() {
    isDisposed = true
  }

  companion object {
    fun getInstance(project: Project): ProjectCacheService = project.getService(ProjectCacheService::class.java)
  }
}
