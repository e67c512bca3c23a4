// Stand-in for the IntelliJ Platform notifications (not the real platform): a shown notification is
// printed as NOTIFY title | content | actions and published on Notifications.TOPIC.
package com.intellij.notification

import com.intellij.openapi.project.Project
import com.intellij.util.messages.Topic
import javax.swing.Icon

enum class NotificationType { INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  var icon: Icon? = null
  val actions = mutableListOf<NotificationAction>()
  var isExpired = false
    private set

  fun setIcon(icon: Icon?): Notification = apply { this.icon = icon }

  fun addAction(action: NotificationAction): Notification = apply { actions.add(action) }

  fun expire() {
    isExpired = true
  }

  fun notify(project: Project?) {
    println("NOTIFY $title | $content | ${actions.joinToString { it.text }}")
    project?.messageBus?.syncPublisher(Notifications.TOPIC)?.notify(this)
  }
}

/** A link under a notification's text; a click runs it. */
class NotificationAction private constructor(val text: String, private val expiring: Boolean, private val block: () -> Unit) {
  fun actionPerformed(notification: Notification) {
    block()
    if (expiring) notification.expire()
  }

  companion object {
    @JvmStatic
    fun createSimpleExpiring(text: String, block: () -> Unit) = NotificationAction(text, true, block)
  }
}

interface Notifications {
  fun notify(notification: Notification)

  companion object {
    @JvmField val TOPIC: Topic<Notifications> = Topic.create("Notifications", Notifications::class.java)
  }
}
