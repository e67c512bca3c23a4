package dravovex.calledor.ui.settings.project

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.ui.components.JBTabbedPane
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.settings.project.diagnostic.DiagnosticSettingsPanel
import javax.swing.JComponent

/**
 * The plug-in's settings of a project: one tab a page.
 */
class CalleDorProjectConfigurable(private val project: Project) : Configurable {
  private val diagnostic = DiagnosticSettingsPanel()

  override fun getDisplayName(): String = MessageBundle.message("configurable.prj.name")

  override fun createComponent(): JComponent {
    diagnostic.init()
    return JBTabbedPane().apply { addTab(diagnostic.getTitle(), diagnostic.getContent()) }
  }

  override fun isModified(): Boolean = diagnostic.isModified()

  override fun apply() {}

  override fun reset() {
    val state = ConfigState(project, ConfigHolder.current())
    diagnostic.reset(state)
    diagnostic.setData(state)
    diagnostic.reset()
  }

  override fun disposeUIResources() {
    Disposer.dispose(diagnostic)
  }
}
