/*
 * Places tab components into the tool window with id TOOL_WINDOW_ID, through one shared instance.
 */
package dravovex.calledor.ui.tabs

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.ToolWindowManager
import com.intellij.ui.content.ContentFactory
import dravovex.common.ui.ToolWindowTab

/**
 * Adds tabs to the plug-in's tool window.
 */
class ToolWindowTabs private constructor() {
  fun addTab(project: Project, tab: ToolWindowTab, title: String) {
    // When the project has no such tool window, the tab is silently dropped.
    val toolWindow = ToolWindowManager.getInstance(project).getToolWindow(TOOL_WINDOW_ID) ?: return
    // The last argument is createContent's isLockable flag.
    toolWindow.contentManager.addContent(ContentFactory.getInstance().createContent(tab.component, title, false))
  }

  companion object {
    const val TOOL_WINDOW_ID = "CalleDor"
    private val instance = ToolWindowTabs()

    fun getInstance(): ToolWindowTabs = instance
  }
}
