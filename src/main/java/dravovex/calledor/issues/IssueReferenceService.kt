package dravovex.calledor.issues

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.IssueNavigationConfiguration

/**
 * Finds issue references through the IDE's issue navigation settings.
 */
class IssueReferenceService private constructor() {
  /** Each issue found in the branch names, once, named by its text in the branch. */
  fun resolveBranches(project: Project, branches: Collection<String>): Collection<RepoBranchItem> {
    val configuration = IssueNavigationConfiguration.getInstance(project)
    return branches.flatMap { branch ->
      configuration.findIssueLinks(branch).map { RepoBranchItem(branch.substring(it.range), it.targetUrl) }
    }.distinct()
  }

  /** The issue keys in the texts, in order, with where they stand and the URL they open. */
  fun findReferences(project: Project, texts: List<String>): List<IssueReference> {
    val configuration = IssueNavigationConfiguration.getInstance(project)
    return texts.flatMap { text ->
      configuration.findIssueLinks(text).map { IssueReference(it.range.first, it.range.last + 1, it.targetUrl) }
    }.sortedBy { it.start }
  }

  companion object {
    private val instance = IssueReferenceService()

    fun getInstance(): IssueReferenceService = instance
  }
}
