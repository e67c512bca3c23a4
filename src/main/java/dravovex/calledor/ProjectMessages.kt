package dravovex.calledor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.util.messages.MessageBus

/**
 * Publishes to the listeners of every open project, through the application's message bus.
 */
class ProjectMessages private constructor() {
  fun publish(block: (MessageBus) -> Unit) {
    block(ApplicationManager.getApplication().messageBus)
  }

  companion object {
    private val instance = ProjectMessages()

    fun getInstance(): ProjectMessages? = instance
  }
}
