package dravovex.calledor.core

import com.intellij.openapi.application.ApplicationManager
import kotlin.reflect.KClass

/**
 * Application services by their Kotlin class, handed out as the type the caller asks for.
 */
object ServiceRegistry {
  @Suppress("UNCHECKED_CAST")
  fun <T> getService(serviceClass: KClass<*>): T = ApplicationManager.getApplication().getService(serviceClass.java) as T
}
