package dravovex.calledor.detect

import dravovex.calledor.model.config.RepoType

/**
 * The repository types in the order their URL globs are tried.
 */
object RepoTypeMatchers {
  private val supported = listOf(
    RepoType.GITHUB, RepoType.GITLAB, RepoType.BITBUCKET_CLOUD, RepoType.BITBUCKET_SERVER, RepoType.AWS_CODE_COMMIT
  )

  fun all(): List<RepoType> = supported

  fun isSupported(type: RepoType): Boolean = type in supported
}
