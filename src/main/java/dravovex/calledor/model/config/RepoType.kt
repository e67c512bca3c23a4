package dravovex.calledor.model.config

/**
 * Hosting sites that links can be made for.
 */
enum class RepoType {
  GITHUB,
  GITLAB,
  BITBUCKET_CLOUD,
  BITBUCKET_SERVER,
  AWS_CODE_COMMIT
}
