/*
 * Adds Git status decoration to project view nodes. decorate first requires that the node has a
 * project and that showProjectViewStatus is on. It then runs decorateNode through a
 * ReadActionRunner bound to the project's lifecycle tracker. decorateNode looks up the node's
 * repository and asks the per-project DecorationTracker whether it accepts it. If so, it evaluates
 * DecorationRules built from the cached branch snapshot, and a true result is recorded with
 * markDecorated.
 */
package dravovex.calledor.projectview

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.ProjectViewNodeDecorator
import com.intellij.openapi.project.Project
import git4idea.repo.GitRepository
import dravovex.common.lifecycle.LifecycleTracker
import dravovex.calledor.PluginLogs
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.lifecycle.LifecycleTrackers
import dravovex.calledor.lifecycle.ReadActionRunner
import dravovex.calledor.ui.projectview.node.NodeRepoLookup

class ProjectViewStatusDecorator : ProjectViewNodeDecorator {
  override fun decorate(node: ProjectViewNode<*>, presentation: PresentationData) {
    if (shouldDecorate(node)) {
      val project = node.project!! //checked above
      val tracker = LifecycleTrackers.trackerFor(project)
      ReadActionRunner.forTracker(tracker).run(Runnable {
        decorateNode(node, presentation, tracker)
      })
    }
  }

  private fun decorateNode(node: ProjectViewNode<*>, data: PresentationData, tracker: LifecycleTracker) {
    val project = node.project!! //checked above
    val repo = NodeRepoLookup.forProject(project).repoFor(node)
    if (repo != null) {
      val nodeTracker = DecorationTracker.trackerFor(node.project!!)
      if (nodeTracker.accepts(repo)) {
        val decorated = ReadActionRunner.writeSafe(tracker)
          .compute {
            canDecorate(node.project, repo.repository, node, data)
          }
        // Only a true result from the rules marks the repository as decorated; a false result
        // leaves the tracker untouched.
        if (decorated) {
          nodeTracker.markDecorated(repo)
        }
      } else {
        LOG.debug("Tracker rejected decoration of ", node)
      }
    } else {
      LOG.debug("No repo for node ", node)
    }
  }

  private fun shouldDecorate(node: ProjectViewNode<*>): Boolean {
    // A missing project and a disabled setting both make the node skip decoration.
    val show = (node.project != null && ConfigHolder.getInstance().showProjectViewStatus)
    if (!show) {
      if (LOG.isDebugEnabled) {
        LOG.debug("No project for node ", node.javaClass.simpleName, " title=", node.title)
      }
    }
    return show
  }

  private fun canDecorate(
    project: Project?,
    repository: GitRepository,
    node: ProjectViewNode<*>,
    data: PresentationData
  ): Boolean {
    // The project is non-null here because decorate only proceeds after shouldDecorate has seen a
    // project.
    val holder = RepositoryCacheHolder.getInstance(project!!)
    val info = holder.getBranchSnapshot(repository)
    val rules = DecorationRules.forRepo(repository, info)
    return rules.check(node, data)
  }

  private companion object {
    private val LOG = PluginLogs.logger()
  }
}
