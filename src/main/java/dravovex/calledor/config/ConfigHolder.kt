package dravovex.calledor.config

import com.intellij.openapi.application.ApplicationManager
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.model.config.RepositoriesConfig
import dravovex.calledor.model.config.StatusPresenterType

/**
 * The application-wide configuration of the plug-in. A new config is told to
 * [CalleDorConfigListener] subscribers with the old one.
 */
class ConfigHolder private constructor() {
  val repositoriesConfig = RepositoriesConfig()

  var config = CalleDorConfig2()
    set(value) {
      val old = field
      field = value
      ApplicationManager.getApplication().messageBus.syncPublisher(CalleDorConfigListener.TOPIC).onConfigChanged(old, value)
    }

  val decorationParts: List<DecorationPartConfig> get() = config.decorationParts

  val presentationMode: StatusPresenterType get() = config.presentationMode

  val showProjectViewStatus: Boolean get() = config.showProjectViewStatus

  companion object {
    private val instance = ConfigHolder()

    fun getInstance(): ConfigHolder = instance

    fun current(): CalleDorConfig2 = instance.config
  }
}
