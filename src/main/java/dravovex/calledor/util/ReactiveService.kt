package dravovex.calledor.util

import com.intellij.openapi.Disposable
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.util.Disposer
import com.intellij.util.messages.MessageBus

/**
 * Base of services that publish on the application's message bus while their owner lives.
 */
abstract class ReactiveService {
  fun register(parent: Disposable, child: Disposable) {
    Disposer.register(parent, child)
  }

  protected fun publish(owner: Disposable, block: (MessageBus) -> Unit) {
    block(ApplicationManager.getApplication().messageBus)
  }
}
