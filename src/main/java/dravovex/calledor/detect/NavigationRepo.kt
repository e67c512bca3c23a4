/*
 * Pairs a Git repository with one of its remotes.
 */
package dravovex.calledor.detect

import git4idea.repo.GitRemote
import git4idea.repo.GitRepository

data class NavigationRepo(
  val repository: GitRepository,
  val remote: GitRemote
)
