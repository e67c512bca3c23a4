/*
 * A submenu labelled with a repository's name that builds its children from RepoActions anew on
 * every getChildren call, so it caches no actions.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import git4idea.repo.GitRepository
import dravovex.calledor.util.FileClassifier

class RepoActionGroup(private val repository: GitRepository) :
    ActionGroup(FileClassifier.repositoryName(repository), true) {

    override fun getChildren(event: AnActionEvent?): Array<AnAction> {
        return RepoActions.createRepoActions(repository).toTypedArray()
    }
}
