package dravovex.calledor.changes

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository

/**
 * Finds where a commit's changes have gone: the remote branches that contain it.
 */
object ContainingBranchesFinder {
  /** Names such as origin/main; empty when no remote branch holds the revision. */
  fun find(repository: GitRepository, number: VcsRevisionNumber): List<String> {
    val handler = GitLineHandler(repository.project, repository.root, GitCommand.BRANCH)
    handler.addParameters("-r", "--format=%(refname:short)", "--contains", number.asString())
    val result = Git.getInstance().runCommand(handler)
    return if (result.success()) result.output.map { it.trim() }.filter { it.isNotEmpty() } else emptyList()
  }
}
