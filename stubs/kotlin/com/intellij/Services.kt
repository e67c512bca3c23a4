// Stand-in for the IntelliJ Platform service container (not the real platform): a service is
// created on first use, through its (Project) constructor or its no-argument one.
package com.intellij.openapi.components

import com.intellij.openapi.project.Project

class ServiceContainer(private val project: Project?) {
  private val services = mutableMapOf<Class<*>, Any>()

  @Synchronized
  fun <T : Any> getService(serviceClass: Class<T>): T {
    val service = services.getOrPut(serviceClass) { create(serviceClass) }
    return serviceClass.cast(service)
  }

  /** The services created so far. */
  val createdServices: List<Any> @Synchronized get() = services.values.toList()

  @Synchronized
  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services[serviceClass]?.let(serviceClass::cast)

  private fun create(serviceClass: Class<*>): Any {
    val constructors = serviceClass.declaredConstructors
    val withProject = constructors.firstOrNull { it.parameterTypes.contentEquals(arrayOf(Project::class.java)) }
    val constructor = withProject ?: constructors.first { it.parameterCount == 0 }
    constructor.isAccessible = true
    return if (withProject != null) constructor.newInstance(project) else constructor.newInstance()
  }
}
