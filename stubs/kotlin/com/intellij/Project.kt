// Stand-in for the IntelliJ Platform project (not the real platform): a project opened on a folder,
// with its services and message bus, and the list of open projects.
package com.intellij.openapi.project

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.ServiceContainer
import com.intellij.util.messages.MessageBus

class Project(val basePath: String) {
  private val services = ServiceContainer(this)

  init {
    ProjectManager.getInstance().openProjects.add(this)
  }
  val messageBus = MessageBus(ApplicationManager.getApplication().messageBus, this)

  fun <T : Any> getService(serviceClass: Class<T>): T = services.getService(serviceClass)

  fun <T : Any> getServiceIfCreated(serviceClass: Class<T>): T? = services.getServiceIfCreated(serviceClass)

  val createdServices: List<Any> get() = services.createdServices

  override fun toString(): String = "Project($basePath)"
}

/** An action that stays available while indexes are built. */
abstract class DumbAwareAction(text: String? = null) : AnAction(text)

/** The open projects. */
class ProjectManager private constructor() {
  val openProjects: MutableList<Project> = java.util.concurrent.CopyOnWriteArrayList()

  companion object {
    private val instance = ProjectManager()

    @JvmStatic
    fun getInstance(): ProjectManager = instance
  }
}
