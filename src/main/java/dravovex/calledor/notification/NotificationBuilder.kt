/*
 * Creates the plug-in's balloon notifications, all in one group, as information or as errors. Each
 * one is wrapped in a Builder that can add an icon and actions before it is shown in a project.
 * Calls chain in this order: create or error, then any number of withIcon and withAction, then
 * show. Nothing appears until show is called.
 */
package dravovex.calledor.notification

import com.intellij.notification.Notification
import com.intellij.notification.NotificationAction
import com.intellij.notification.NotificationType
import com.intellij.openapi.project.Project
import javax.swing.Icon

/**
 * Builds the plug-in's balloon notifications.
 */
class NotificationBuilder private constructor() {
  fun create(title: String, message: String): Builder = Builder(Notification(GROUP_ID, title, message, NotificationType.INFORMATION))

  fun error(title: String, message: String): Builder = Builder(Notification(GROUP_ID, title, message, NotificationType.ERROR))

  class Builder(private val notification: Notification) {
    fun withIcon(icon: Icon?): Builder = apply { notification.setIcon(icon) }

    fun withAction(action: NotificationAction): Builder = apply { notification.addAction(action) }

    fun show(project: Project) = notification.notify(project)
  }

  companion object {
    private const val GROUP_ID = "CalleDor"
    private val instance = NotificationBuilder()

    fun getInstance(): NotificationBuilder = instance
  }
}
