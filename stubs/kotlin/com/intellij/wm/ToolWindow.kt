// Stand-in for the IntelliJ Platform tool windows (not the real platform): the tool windows that
// plugin.xml declares; content added to one is printed as TAB title: the texts of its labels,
// borders and text fields.
package com.intellij.openapi.wm

import com.intellij.host.PluginXml
import com.intellij.openapi.project.Project
import com.intellij.ui.content.Content
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.border.TitledBorder
import javax.swing.text.JTextComponent

class ContentManager internal constructor() {
  fun addContent(content: Content) {
    println("TAB ${content.displayName}: ${textsOf(content.component).joinToString(" | ")}")
  }

  private fun textsOf(component: Component): List<String> {
    val own = listOfNotNull(
      ((component as? JComponent)?.border as? TitledBorder)?.title,
      (component as? JLabel)?.text,
      (component as? JTextComponent)?.text
    )
    return own + ((component as? Container)?.components.orEmpty().flatMap(::textsOf))
  }
}

class ToolWindow internal constructor(val id: String) {
  val contentManager = ContentManager()
}

/** Makes the content of a tool window that plugin.xml declares. */
interface ToolWindowFactory {
  fun createToolWindowContent(project: Project, toolWindow: ToolWindow)
}

/** The tool windows that plugin.xml declares, each made by its factory when first asked for. */
class ToolWindowManager(private val project: Project) {
  private val windows = mutableMapOf<String, ToolWindow>()

  @Synchronized
  fun getToolWindow(id: String): ToolWindow? = windows[id] ?: PluginXml.createToolWindowFactory(id)?.let { factory ->
    ToolWindow(id).also { windows[id] = it; factory.createToolWindowContent(project, it) }
  }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
