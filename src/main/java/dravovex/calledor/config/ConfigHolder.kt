package dravovex.calledor.config

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.model.config.RepositoriesConfig
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.util.ServiceLocator

/**
 * The application-wide configuration of the plug-in, kept by the IDE as the service's state. A new
 * config is told to [CalleDorConfigListener] subscribers with the old one.
 */
@Service(Service.Level.APP)
class ConfigHolder private constructor() : PersistentStateComponent<ConfigHolder.State> {
  /** What the IDE keeps of the plug-in's settings. */
  data class State(val config: CalleDorConfig2, val repositories: RepositoriesConfig)

  val repositoriesConfig = RepositoriesConfig()

  var config = CalleDorConfig2()
    set(value) {
      val old = field
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(CalleDorConfigListener.TOPIC).onConfigChanged(old, value)
    }

  override fun getState(): State = State(config, repositoriesConfig)

  override fun loadState(state: State) {
    repositoriesConfig.configForRepoType.putAll(state.repositories.configForRepoType)
    config = state.config
  }

  val decorationParts: List<DecorationPartConfig> get() = config.decorationParts

  val presentationMode: StatusPresenterType get() = config.presentationMode

  val showProjectViewStatus: Boolean get() = config.showProjectViewStatus

  companion object {
    fun getInstance(): ConfigHolder = ServiceLocator.getService(ConfigHolder::class)

    fun current(): CalleDorConfig2 = getInstance().config
  }
}
