package dravovex.calledor.ui.projectview.node

import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.openapi.project.Project
import git4idea.repo.GitRepository
import dravovex.calledor.util.FileClassifier

/**
 * Finds the repository whose root a project-view node shows.
 */
class NodeRepoLookup private constructor(private val project: Project) {
  /** Null for a node that is not a repository's root. */
  fun repoFor(node: ProjectViewNode<*>): RepoNode? {
    val file = node.virtualFile ?: return null
    return FileClassifier.findRepositories(project).firstOrNull { it.root == file }?.let(::RepoNode)
  }

  companion object {
    fun forProject(project: Project): NodeRepoLookup = NodeRepoLookup(project)
  }
}

/** A repository shown as a node of the project view. */
data class RepoNode(val repository: GitRepository)
