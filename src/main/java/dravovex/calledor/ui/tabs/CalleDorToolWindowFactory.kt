package dravovex.calledor.ui.tabs

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindow
import com.intellij.openapi.wm.ToolWindowFactory

/**
 * The plug-in's tool window; it starts empty, and [ToolWindowTabs] adds its tabs.
 */
class CalleDorToolWindowFactory : ToolWindowFactory {
  override fun createToolWindowContent(project: Project, toolWindow: ToolWindow) {}
}
