/*
 * Pairs a Git repository with its repo type and an auto flag.
 */
package dravovex.calledor.detect

import git4idea.repo.GitRepository
import dravovex.calledor.model.config.RepoType

data class DetectedRepoType(
  val repository: GitRepository,
  val repoType: RepoType,
  val auto: Boolean
)
