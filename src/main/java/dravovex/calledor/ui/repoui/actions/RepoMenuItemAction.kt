/*
 * Hands every repository that FileClassifier finds in the event's project to
 * RepositoryCacheHolder.repositoryChanged.
 */
package dravovex.calledor.ui.repoui.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareAction
import dravovex.calledor.MessageBundle
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.util.FileClassifier

/**
 * Computes the status of every repository of the project again.
 */
class RepoMenuItemAction : DumbAwareAction(MessageBundle.message("statusBar.status.refresh")) {
  override fun actionPerformed(e: AnActionEvent) {
    // An event without a project does nothing.
    val project = e.project ?: return
    // Finding the repositories and notifying the cache run on a pooled thread, not on the UI
    // thread.
    ApplicationManager.getApplication().executeOnPooledThread {
      FileClassifier.findRepositories(project).forEach(RepositoryCacheHolder.getInstance(project)::repositoryChanged)
    }
  }
}
