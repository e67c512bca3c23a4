/*
 * Hands out timers named after the project, logging to the inlay logger.
 */
package dravovex.calledor.metrics

import com.intellij.openapi.project.Project
import dravovex.common.metrics.Timer
import dravovex.calledor.PluginLogs

/**
 * Gives a project's timers by name.
 */
class ProjectMetrics private constructor(private val project: Project) {
  /**
   * Creates a new Timer on every call.
   */
  fun timer(name: String): Timer = Timer("$name in $project", PluginLogs.inlayLogger())

  companion object {
    fun forProject(project: Project): ProjectMetrics = ProjectMetrics(project)
  }
}
