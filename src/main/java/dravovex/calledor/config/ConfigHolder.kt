package dravovex.calledor.config

import dravovex.calledor.model.config.RepositoriesConfig

/**
 * The application-wide configuration of the plug-in.
 */
class ConfigHolder private constructor() {
  val repositoriesConfig = RepositoriesConfig()
  val config = ConfigState()

  companion object {
    private val instance = ConfigHolder()

    fun getInstance(): ConfigHolder = instance
  }
}
