/*
 * Data class grouping a Git repository, a fetch link and a branch name, compared by all three.
 */
package dravovex.calledor.detect

import git4idea.repo.GitRepository

data class CreateLinkInput(
    val repository: GitRepository,
    val fetchUrl: ExternalLink,
    val branchName: String
)
