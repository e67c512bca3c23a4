/*
 * Adapts the outdated-branch calculation result to a function type: the multimap from each Git
 * repository to its outdated branches is handed, with the owning service and project captured at
 * construction, to OutdatedBranchesService.updateBranches.
 */
package dravovex.calledor.outdated

import com.google.common.collect.Multimap
import com.intellij.openapi.project.Project
import git4idea.repo.GitRepository
import dravovex.calledor.branch.OutdatedBranch

class BranchesCalculatedHandler(private val owner: OutdatedBranchesService,
                                private val project: Project) : (Multimap<GitRepository, OutdatedBranch>) -> Unit {
  override fun invoke(repositories: Multimap<GitRepository, OutdatedBranch>) {
    onBranchesCalculated(repositories)
  }

  fun onBranchesCalculated(repositories: Multimap<GitRepository, OutdatedBranch>) {
    OutdatedBranchesService.updateBranches(owner, project, repositories)
  }
}
