// Stand-in host (not the IntelliJ Platform): the settings dialog. It creates the configurables that
// plugin.xml registers, shows the page asked for, sets the inputs found by their label, applies, and
// prints what changed and the persistent state of the application's services.
package com.intellij.host

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurableProvider
import com.intellij.openapi.project.Project
import java.awt.Component
import java.awt.Container
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import javax.swing.AbstractButton
import javax.swing.JComboBox
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JSpinner
import javax.swing.JTabbedPane
import javax.swing.text.JTextComponent

/**
 * Drives one Configurable through the lifecycle that the platform's settings dialog spreads over
 * user actions, all in one call and without showing a window. Components are created lazily until
 * a page's display name or one of its tab titles matches. That page is then reset, its inputs are
 * set, isModified is printed, apply runs only when asked, and disposeUIResources ends the run.
 */
object SettingsDialog {
  /** The application's configurables, then the project's. */
  fun configurables(project: Project): List<Configurable> =
    PluginXml.createConfigurables("applicationConfigurable", null) + PluginXml.createConfigurables("projectConfigurable", project)

  /** `[<page>] [set <label>=<value>]… [apply] [<png>]` */
  fun perform(project: Project, args: List<String>) {
    val page = args.firstOrNull()?.takeUnless { it == "set" || it == "apply" || it.endsWith(".png") }
    val (configurable, component) = configurables(project).asSequence()
      .map { it to (it.createComponent() ?: error("no component")) }
      .firstOrNull { (configurable, component) -> page == null || configurable.getDisplayName() == page || tabOf(component, page) != null }
      ?: error("no settings page $page")
    configurable.reset()
    val shown = page?.takeIf { it != configurable.getDisplayName() }?.let { tabOf(component, it) } ?: component
    args.windowed(2).filter { it[0] == "set" }.forEach { (_, assignment) -> set(shown, assignment.substringBefore('='), assignment.substringAfter('=')) }
    println("SETTINGS ${configurable.getDisplayName()}${page?.let { " / $it" } ?: ""} modified=${configurable.isModified()}")
    if ("apply" in args) {
      configurable.apply()
      (ApplicationManager.getApplication().createdServices + project.createdServices).filterIsInstance<PersistentStateComponent<*>>()
        .forEach { println("CONFIG ${it.javaClass.simpleName}: ${it.getState()}") }
    }
    args.lastOrNull()?.takeIf { it.endsWith(".png") }?.let { paint(shown, File(it)) }
    configurable.disposeUIResources()
  }

  private fun tabOf(component: Component, title: String): Component? {
    val tabs = components(component).filterIsInstance<JTabbedPane>()
    return tabs.firstNotNullOfOrNull { pane -> (0 until pane.tabCount).firstOrNull { pane.getTitleAt(it) == title }?.let(pane::getComponentAt) }
  }

  private fun components(component: Component): List<Component> =
    listOf(component) + ((component as? Container)?.components.orEmpty().flatMap(::components))

  /** Sets the check box with that text, or the input that follows the label with that text. */
  private fun set(page: Component, label: String, value: String) {
    val all = components(page)
    (all.filterIsInstance<AbstractButton>().firstOrNull { it.text == label })?.let {
      if (it.isSelected != value.toBoolean()) it.doClick()
      return
    }
    val labelIndex = all.indexOfFirst { it is JLabel && it.text == label }
    require(labelIndex >= 0) { "no input labelled $label" }
    when (val input = all.drop(labelIndex + 1).first { it is JTextComponent || it is JComboBox<*> || it is JSpinner }) {
      is JTextComponent -> input.text = value
      is JSpinner -> input.value = value.toInt()
      is JComboBox<*> -> input.selectedItem = (0 until input.itemCount).map { input.getItemAt(it) }.first { textOf(input, it) == value }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun textOf(combo: JComboBox<*>, item: Any?): String {
    val rendered = (combo.renderer as javax.swing.ListCellRenderer<Any?>).getListCellRendererComponent(JList(), item, 0, false, false)
    return (rendered as? JLabel)?.text ?: item.toString()
  }

  private fun paint(component: Component, png: File) {
    component.size = component.preferredSize
    components(component).forEach { (it as? Container)?.doLayout() }
    val image = BufferedImage(maxOf(1, component.width), maxOf(1, component.height), BufferedImage.TYPE_INT_RGB)
    val g = image.createGraphics()
    g.color = java.awt.Color.WHITE
    g.fillRect(0, 0, image.width, image.height)
    (component as? JComponent)?.printAll(g) ?: component.paint(g)
    g.dispose()
    ImageIO.write(image, "png", png)
    println("PNG ${png.path}")
  }
}
