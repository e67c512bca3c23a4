// Stand-in for the IntelliJ Platform tool windows (not the real platform): content added to a tool
// window is printed as TAB title: the texts of its labels, borders and text fields.
package com.intellij.openapi.wm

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

/** Every tool window asked for is there. */
class ToolWindowManager(private val project: Project) {
  private val windows = mutableMapOf<String, ToolWindow>()

  @Synchronized
  fun getToolWindow(id: String): ToolWindow? = windows.getOrPut(id) { ToolWindow(id) }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): ToolWindowManager = project.getService(ToolWindowManager::class.java)
  }
}
