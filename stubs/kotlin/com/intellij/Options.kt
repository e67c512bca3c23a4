// Stand-in for the IntelliJ Platform settings dialog (not the real platform): opening a settings
// page is printed as SETTINGS name.
package com.intellij.openapi.options

import com.intellij.openapi.project.Project

class ShowSettingsUtil private constructor() {
  fun showSettingsDialog(project: Project?, nameToSelect: String) = println("SETTINGS $nameToSelect")

  companion object {
    private val instance = ShowSettingsUtil()

    @JvmStatic
    fun getInstance(): ShowSettingsUtil = instance
  }
}
