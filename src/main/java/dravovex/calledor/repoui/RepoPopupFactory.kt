/*
 * Supplies the popup's content: a data context from DataContextFactory and a lightweight action
 * group with two fixed menu items followed by the tracked repositories' actions. The repository
 * part follows the same steps as ProjectRepoActionGroup: a titled separator, then one repository's
 * actions inline or a submenu per repository. When no tracked repository exists, nothing follows
 * the fixed items.
 */
package dravovex.calledor.repoui

import com.intellij.dvcs.ui.LightActionGroup
import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.project.Project
import dravovex.calledor.ui.context.DataContextFactory
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.MessageBundle
import dravovex.calledor.ui.repoui.actions.RepoMenuItemAction
import dravovex.calledor.ui.repoui.actions.RepoMenuItemSettingsAction

internal class RepoPopupFactory {

    fun createDataContext(project: Project): DataContext {
        return DataContextFactory.create(project)
    }

    fun createActionGroup(project: Project): ActionGroup {
        val actionGroup = LightActionGroup()
        actionGroup.add(RepoMenuItemAction())
        actionGroup.add(RepoMenuItemSettingsAction())
        actionGroup.addAll(collectRepoActions(project))
        return actionGroup
    }

    private fun collectRepoActions(project: Project): List<AnAction> {
        val result = mutableListOf<AnAction>()
        // Filtering after sorting keeps FileClassifier's order, and only tracked repositories
        // remain.
        val repos = FileClassifier.sortRepositories(FileClassifier.findRepositories(project))
            .filter { FileClassifier.isTracked(it) }
        if (repos.isNotEmpty()) {
            result.add(Separator.create(MessageBundle.message("statusBar.status.menu.repositories.title")))
            if (repos.size == 1) {
                result.addAll(RepoActions.createRepoActions(repos[0]))
            } else {
                result.addAll(repos.map { RepoActionGroup(it) })
            }
        }
        return result
    }
}
