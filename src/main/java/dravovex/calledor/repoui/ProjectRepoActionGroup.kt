/*
 * Builds the project's repository menu from two fixed menu items, then a titled separator and
 * repository actions when any tracked repository exists. One repository's actions are placed
 * inline, while several repositories each get their own submenu. refreshActions rebuilds the whole
 * menu and is annotated to run on the event dispatch thread.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.actionSystem.DefaultActionGroup
import com.intellij.openapi.project.Project
import com.intellij.util.concurrency.annotations.RequiresEdt
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.MessageBundle
import dravovex.calledor.ui.repoui.actions.RepoMenuItemAction
import dravovex.calledor.ui.repoui.actions.RepoMenuItemSettingsAction

class ProjectRepoActionGroup(private val project: Project) : DefaultActionGroup(null, true) {

    @RequiresEdt
    fun refreshActions(): Boolean {
        // Clearing first keeps repeated refreshActions calls from stacking duplicate entries.
        removeAll()
        add(RepoMenuItemAction())
        add(RepoMenuItemSettingsAction())
        addRepositoryActions()
        return true
    }

    private fun addRepositoryActions() {
        // Sorting happens before filtering, so the menu follows FileClassifier's order and
        // untracked repositories are dropped.
        val repos = FileClassifier.sortRepositories(FileClassifier.findRepositories(project))
            .filter { FileClassifier.isTracked(it) }
        if (repos.isNotEmpty()) {
            addSeparator(MessageBundle.message("statusBar.status.menu.repositories.title"))
            // A single repository is flattened into the top level instead of being nested in a
            // one-item submenu.
            if (repos.size == 1) {
                addAll(RepoActions.createRepoActions(repos[0]))
            } else if (repos.size > 1) {
                addAll(repos.map { RepoActionGroup(it) })
            }
        }
    }
}
