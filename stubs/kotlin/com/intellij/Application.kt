// Stand-in for the IntelliJ Platform application (not the real platform): application services,
// the message bus, and one executor for pooled threads that the host drains.
package com.intellij.openapi.application

import com.intellij.openapi.components.ServiceContainer
import com.intellij.util.messages.MessageBus
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

class Application {
  private val services = ServiceContainer(null)
  val messageBus = MessageBus()
  private val executor = Executors.newSingleThreadExecutor { Thread(it, "pooled").apply { isDaemon = true } }
  private val pending = AtomicInteger()

  fun executeOnPooledThread(runnable: Runnable): Future<*> {
    pending.incrementAndGet()
    return executor.submit {
      try {
        runnable.run()
      } catch (e: Throwable) {
        println("ERROR ${e.javaClass.simpleName}: ${e.message}")
      } finally {
        pending.decrementAndGet()
      }
    }
  }

  fun invokeLater(runnable: Runnable) {
    executeOnPooledThread(runnable)
  }

  fun <T> runReadAction(computable: () -> T): T = computable()

  fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services.getServiceIfCreated(serviceClass)

  val createdServices: List<Any> get() = services.createdServices

  /** Waits until queued work, and the work that it queues, is done. */
  fun waitForQueuedWork() {
    while (pending.get() > 0) {
      TimeUnit.MILLISECONDS.sleep(5)
    }
  }
}

object ApplicationManager {
  private val application = Application()

  @JvmStatic
  fun getApplication(): Application = application
}
