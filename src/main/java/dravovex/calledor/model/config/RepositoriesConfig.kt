package dravovex.calledor.model.config

import com.intellij.util.execution.ParametersListUtil

/**
 * The user's per-type settings for recognising repositories by fetch URL, and whether a branch's
 * first push offers its pull request.
 */
class RepositoriesConfig {
  val configForRepoType: MutableMap<RepoType, RepoTypeConfig> = mutableMapOf()

  var detectPrCreation: Boolean = true

  /** The type's fetch URL globs as one text. */
  fun getGlobs(type: RepoType): String = ParametersListUtil.COLON_LINE_JOINER.`fun`(configFor(type).fetchUriGlobs)

  fun setGlobs(type: RepoType, globs: String) {
    configForRepoType[type] = configFor(type).copy(fetchUriGlobs = ParametersListUtil.COLON_LINE_PARSER.`fun`(globs))
  }

  /** An unconfigured type is detected automatically. */
  fun isAutoDetect(type: RepoType): Boolean = configFor(type).autodetectByFetchUri ?: true

  fun setAutoDetect(type: RepoType, autoDetect: Boolean) {
    configForRepoType[type] = configFor(type).copy(autodetectByFetchUri = autoDetect)
  }

  private fun configFor(type: RepoType) = configForRepoType[type] ?: RepoTypeConfig()

  override fun toString(): String = "RepositoriesConfig(detectPrCreation=$detectPrCreation, configForRepoType=$configForRepoType)"
}

/**
 * Fetch URL globs that mark a repository as this type, and whether autodetection still applies.
 */
data class RepoTypeConfig(
  val fetchUriGlobs: List<String> = emptyList(),
  val autodetectByFetchUri: Boolean? = null
)
