package dravovex.calledor.lifecycle

import com.intellij.openapi.project.Project
import dravovex.common.lifecycle.LifecycleTracker
import dravovex.calledor.ProjectCacheService

/**
 * A project's tracker is active until the project is closed.
 */
object LifecycleTrackers {
  fun trackerFor(project: Project): LifecycleTracker {
    val cache = ProjectCacheService.getInstance(project)
    return LifecycleTracker { !cache.isDisposed }
  }
}
