// Stand-in for the IntelliJ Platform tool-window contents (not the real platform).
package com.intellij.ui.content

import javax.swing.JComponent

class Content internal constructor(val component: JComponent, val displayName: String)

class ContentFactory private constructor() {
  fun createContent(component: JComponent, displayName: String, isLockable: Boolean): Content = Content(component, displayName)

  companion object {
    private val instance = ContentFactory()

    @JvmStatic
    fun getInstance(): ContentFactory = instance
  }
}
