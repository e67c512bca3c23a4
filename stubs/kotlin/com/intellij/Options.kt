// Stand-in for the IntelliJ Platform settings (not the real platform): configurables and their
// providers, persistent state, and the settings dialog, whose opening is printed as SETTINGS name.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project
import javax.swing.JComponent

interface Configurable {
  fun getDisplayName(): String

  fun createComponent(): JComponent?

  fun isModified(): Boolean

  fun apply()

  fun reset() {}

  fun disposeUIResources() {}
}

abstract class ConfigurableProvider {
  abstract fun createConfigurable(): Configurable?

  open fun canCreateConfigurable(): Boolean = true
}

class ShowSettingsUtil private constructor() {
  fun showSettingsDialog(project: Project?, nameToSelect: String) = println("SETTINGS $nameToSelect")

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
