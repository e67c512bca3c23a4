package dravovex.calledor.model.config

/**
 * The user's per-type settings for recognising repositories by fetch URL.
 */
class RepositoriesConfig {
  val configForRepoType: MutableMap<RepoType, RepoTypeConfig> = mutableMapOf()
}

/**
 * Fetch URL globs that mark a repository as this type, and whether autodetection still applies.
 */
data class RepoTypeConfig(
  val fetchUriGlobs: List<String> = emptyList(),
  val autodetectByFetchUri: Boolean? = null
)
