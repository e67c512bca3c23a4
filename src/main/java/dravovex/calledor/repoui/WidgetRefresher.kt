/*
 * Refreshes one of the plug-in's two status-bar widgets by its ID. It finds the registered
 * StatusBarWidgetFactory whose getId matches and asks the project's StatusBarWidgetsManager to
 * update that factory's widget.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidgetFactory
import com.intellij.openapi.wm.StatusBarWidgetsManager

/**
 * Asks the status bar to show, hide or update the plug-in's widgets.
 */
object WidgetRefresher {
  /**
   * Must equal the factories' getId; RepoStatusWidgetFactory returns STATUS_WIDGET_ID.
   */
  const val STATUS_WIDGET_ID = "CalleDor.Status"
  const val BLAME_WIDGET_ID = "CalleDor.Blame"

  fun refreshStatusWidget(project: Project) = refresh(project, STATUS_WIDGET_ID)

  fun refreshBlameWidget(project: Project) = refresh(project, BLAME_WIDGET_ID)

  private fun refresh(project: Project, id: String) {
    // An ID with no registered factory makes the refresh do nothing.
    val factory = StatusBarWidgetFactory.EP_NAME.extensionList.firstOrNull { it.getId() == id } ?: return
    project.getService(StatusBarWidgetsManager::class.java).updateWidget(factory)
  }
}
