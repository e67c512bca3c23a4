/*
 * Runs "git fetch --all" for one repository on a pooled thread. It then rereads the repository and
 * recomputes its cached status.
 */
package dravovex.calledor.ui.repoui.actions

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.DumbAwareAction
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository
import dravovex.calledor.MessageBundle
import dravovex.calledor.cache.RepositoryCacheHolder

/**
 * Fetches the repository's remotes, then computes its status again.
 */
class RepoSubmenuAction(private val repository: GitRepository) : DumbAwareAction(MessageBundle.message("statusBar.status.fetch")) {
  override fun actionPerformed(e: AnActionEvent) {
    ApplicationManager.getApplication().executeOnPooledThread {
      val handler = GitLineHandler(repository.project, repository.root, GitCommand.FETCH)
      handler.addParameters("--all")
      // The fetch result is not checked, and the next two steps run after it either way.
      Git.getInstance().runCommand(handler)
      // update runs before repositoryChanged, so the recomputed status sees the refs the fetch
      // brought in.
      repository.update()
      RepositoryCacheHolder.getInstance(repository.project).repositoryChanged(repository)
    }
  }
}
