// Stand-in for the IntelliJ Platform notifications (not the real platform): a shown notification is
// printed as NOTIFY title | content | actions (none yet).
package com.intellij.notification

import com.intellij.openapi.project.Project
import javax.swing.Icon

enum class NotificationType { INFORMATION, WARNING, ERROR }

class Notification(val groupId: String, val title: String, val content: String, val type: NotificationType) {
  var icon: Icon? = null

  fun setIcon(icon: Icon?): Notification = apply { this.icon = icon }

  fun notify(project: Project?) {
    println("NOTIFY $title | $content | ")
  }
}
