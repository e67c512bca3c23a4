package dravovex.calledor.config

import com.intellij.util.messages.Topic
import dravovex.calledor.model.config.CalleDorConfig2

/**
 * Told when the application config is replaced, with the old and the new config.
 */
interface CalleDorConfigListener {
  fun onConfigChanged(oldConfig: CalleDorConfig2, newConfig: CalleDorConfig2)

  companion object {
    @JvmField val TOPIC: Topic<CalleDorConfigListener> = Topic.create("CalleDor config", CalleDorConfigListener::class.java)
  }
}
