// Stand-in for the IntelliJ Platform notifications (not the real platform): a shown notification is
// printed as NOTIFY title | content | actions.
package com.intellij.notification

import com.intellij.openapi.project.Project
import javax.swing.Icon

enum class NotificationType { INFORMATION, WARNING, ERROR }

abstract class NotificationAction(val templateText: String) {
  abstract fun actionPerformed(notification: Notification)

  companion object {
    @JvmStatic
    fun createSimpleExpiring(text: String, action: () -> Unit): NotificationAction = object : NotificationAction(text) {
      override fun actionPerformed(notification: Notification) = action()
    }
  }
}

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  val actions = mutableListOf<NotificationAction>()
  var icon: Icon? = null

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  fun setIcon(icon: Icon?): Notification = apply { this.icon = icon }

  fun notify(project: Project?) {
    println("NOTIFY $title | $content | ${actions.joinToString(", ") { it.templateText }}")
  }
}
