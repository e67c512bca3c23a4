/*
 * Creates one repository's action list, a single RepoSubmenuAction, used by both the inline and
 * the per-repository menus.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.actionSystem.AnAction
import git4idea.repo.GitRepository
import dravovex.calledor.ui.repoui.actions.RepoSubmenuAction

object RepoActions {
    @JvmStatic
    fun createRepoActions(repository: GitRepository): List<AnAction> {
        return listOf(RepoSubmenuAction(repository))
    }
}
