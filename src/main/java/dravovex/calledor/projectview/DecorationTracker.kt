/*
 * Filters and logs project-view repository decoration. accepts passes a RepoNode only while
 * FileClassifier reports its repository as tracked, and markDecorated writes a debug line naming
 * the repository and the project. trackerFor makes a new tracker on each call, and a tracker holds
 * only its project.
 */
package dravovex.calledor.projectview

import com.intellij.openapi.project.Project
import dravovex.calledor.PluginLogs
import dravovex.calledor.ui.projectview.node.RepoNode
import dravovex.calledor.util.FileClassifier

/**
 * Lets only repositories still under Git be decorated, and logs each decoration.
 */
class DecorationTracker private constructor(private val project: Project) {
  fun accepts(repo: RepoNode): Boolean = FileClassifier.isTracked(repo.repository)

  fun markDecorated(repo: RepoNode) {
    LOG.debug("Decorated ${FileClassifier.repositoryName(repo.repository)} in $project")
  }

  companion object {
    private val LOG = PluginLogs.logger()

    fun trackerFor(project: Project): DecorationTracker = DecorationTracker(project)
  }
}
