/*
 * Data holder pairing a Git repository with a display name and an optional icon.
 */
package dravovex.calledor.repolink

import git4idea.repo.GitRepository
import javax.swing.Icon

data class RepoLinkInfo(
    val repository: GitRepository,
    val typeDisplayName: String,
    val icon: Icon? = null
)
