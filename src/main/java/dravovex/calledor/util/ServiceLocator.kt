package dravovex.calledor.util

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import kotlin.reflect.KClass

/**
 * Looks up application and project services by their class.
 */
object ServiceLocator {
  fun <T : Any> getService(serviceClass: KClass<T>): T = ApplicationManager.getApplication().getService(serviceClass.java)

  fun <T : Any> getService(project: Project, serviceClass: KClass<T>): T = project.getService(serviceClass.java)

  /** The service only if it was created already. */
  fun <T : Any> findService(serviceClass: KClass<T>): T? = ApplicationManager.getApplication().getServiceIfCreated(serviceClass.java)

  fun <T : Any> findService(project: Project, serviceClass: KClass<T>): T? = project.getServiceIfCreated(serviceClass.java)
}
