package dravovex.calledor.ui.service

import com.intellij.openapi.project.Project
import dravovex.calledor.notification.NotificationBuilder

/**
 * Tells the user that a branch is behind the branch it tracks.
 */
class TrackerNotifier private constructor() {
  fun show(project: Project, title: String, message: String) {
    NotificationBuilder.getInstance().create(title, message).show(project)
  }

  companion object {
    private val instance = TrackerNotifier()

    fun getInstance(): TrackerNotifier = instance
  }
}
