package dravovex.calledor.projectview

import com.intellij.ide.projectView.PresentationData
import com.intellij.ide.projectView.ProjectViewNode
import git4idea.repo.GitRepository
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.DecorationPartType
import dravovex.calledor.repo.BranchSnapshot

/**
 * Adds the configured decoration parts of a repository's status to its root node.
 */
class DecorationRules private constructor(private val repository: GitRepository, private val snapshot: BranchSnapshot) {
  /** False when the repository has no status to show, such as without a checked-out branch. */
  fun check(node: ProjectViewNode<*>, data: PresentationData): Boolean {
    val status = snapshot.repoStatus ?: return false
    val context = DecorationContext(repository.project)
    val parts = context.decorationParts().mapNotNull { part ->
      val text = when (part.type) {
        DecorationPartType.BRANCH -> status.branch
        DecorationPartType.REMOTE_BRANCH -> status.remoteBranch
        DecorationPartType.STATUS -> status.remoteBranch?.let { context.presentationMode().format(status) }
      }
      text?.let { (part.prefix + it + part.postfix) to context.textAttributes(DecorationColors.keyFor(part.type)) }
    }
    // Collapsed, the parts show as one text in the first part's colours.
    if (ConfigHolder.current().collapseProjectViewDecoration && parts.isNotEmpty()) {
      data.addText(parts.joinToString("") { it.first }, parts.first().second)
    } else {
      parts.forEach { (text, attributes) -> data.addText(text, attributes) }
    }
    return true
  }

  companion object {
    fun forRepo(repository: GitRepository, snapshot: BranchSnapshot): DecorationRules = DecorationRules(repository, snapshot)
  }
}
