package dravovex.calledor.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus

/**
 * Base of project services that publish on the project's message bus.
 */
abstract class CacheRegistryBase(private val project: Project) {
  protected fun publish(owner: Disposable, block: MessageBus.() -> Unit) {
    project.messageBus.block()
  }
}
