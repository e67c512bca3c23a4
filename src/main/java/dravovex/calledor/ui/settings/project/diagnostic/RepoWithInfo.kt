/*
 * Pairs a Git repository with its branch snapshot so both form one list element.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import git4idea.repo.GitRepository
import dravovex.calledor.repo.BranchSnapshot

internal data class RepoWithInfo(val repository: GitRepository, val info: BranchSnapshot)
