package dravovex.calledor.util

import com.github.benmanes.caffeine.cache.Cache
import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import com.intellij.util.messages.MessageBus
import java.util.concurrent.ConcurrentHashMap

/**
 * Base of project services that publish on the project's message bus, or keep named caches.
 */
abstract class CacheRegistryBase(private val project: Project) {
  private val caches = ConcurrentHashMap<String, Cache<*, *>>()

  /** Keeps the cache under its name. */
  fun register(cache: Cache<*, *>, name: String) {
    caches[name] = cache
  }

  protected fun publish(owner: Disposable, block: MessageBus.() -> Unit) {
    project.messageBus.block()
  }
}
