/*
 * Finds, for each Git repository of the project, the local branches already merged into its HEAD,
 * and keeps them as one map from repository to outdated branch. calculate does the git work on a
 * pooled thread and collects every repository's names into a fresh multimap. That multimap then
 * goes to BranchesCalculatedHandler. updateBranches puts a finished map in place by replacing the
 * field's reference rather than editing the old map. Readers of outdatedBranches therefore see
 * either the previous result or the new one.
 */
package dravovex.calledor.outdated

import com.google.common.collect.ArrayListMultimap
import com.google.common.collect.Multimap
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository
import dravovex.calledor.PluginLogs
import dravovex.calledor.branch.BranchStatus
import dravovex.calledor.branch.OutdatedBranch
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.util.ServiceLocator

/**
 * The project's outdated local branches: those merged into the current branch of each repository,
 * calculated into one map on a pooled thread after a status refresh.
 */
@Service(Service.Level.PROJECT)
class OutdatedBranchesService(private val project: Project) {
  /**
   * Volatile because the map is assigned on a pooled thread and read on others; the assignment in
   * updateBranches is what publishes a finished calculation.
   */
  @Volatile
  var outdatedBranches: Multimap<GitRepository, OutdatedBranch> = ArrayListMultimap.create()
    private set

  fun calculate() {
    // The call returns at once; one git process per repository runs here, off the calling thread.
    ApplicationManager.getApplication().executeOnPooledThread {
      try {
        val result = ArrayListMultimap.create<GitRepository, OutdatedBranch>()
        FileClassifier.findRepositories(project).forEach { repository ->
          mergedBranches(repository).forEach { result.put(repository, OutdatedBranch(it, BranchStatus.MERGED)) }
        }
        BranchesCalculatedHandler(this, project)(result)
      } catch (e: Exception) {
        CalculationErrorLogger(e)
      }
    }
  }

  private fun mergedBranches(repository: GitRepository): List<String> {
    val handler = GitLineHandler(project, repository.root, GitCommand.BRANCH)
    // With this format each output line is one short branch name, such as "feature/x"; git lists
    // every branch reachable from HEAD, including the current one.
    handler.addParameters("--merged", "HEAD", "--format=%(refname:short)")
    val result = Git.getInstance().runCommand(handler)
    // check throws IllegalStateException, which calculate catches and logs.
    check(result.success()) { "git branch --merged failed in ${repository.root.path}" }
    // The current branch is always merged into HEAD, so it is dropped; with a detached HEAD
    // currentBranch is null and no name is filtered.
    return result.output.filter { it != repository.currentBranch?.name }
  }

  companion object {
    private val LOG = PluginLogs.logger()

    fun getInstance(project: Project): OutdatedBranchesService = ServiceLocator.getService(project, OutdatedBranchesService::class)

    /**
     * Replaces the whole map in one assignment to the volatile field, after logging it at debug
     * level.
     */
    fun updateBranches(owner: OutdatedBranchesService, project: Project, branches: Multimap<GitRepository, OutdatedBranch>) {
      LOG.debug("Outdated branches of $project: $branches")
      owner.outdatedBranches = branches
    }

    fun log(): Logger = LOG
  }
}
