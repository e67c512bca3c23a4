package dravovex.calledor.module.ui

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

/**
 * Icons of the IDE's look that the plug-in reuses.
 */
class UiIcons private constructor() {
  fun errorIcon(): Icon = IconLoader.getIcon("/general/error.svg", UiIcons::class.java)

  companion object {
    private val instance = UiIcons()

    fun current(): UiIcons = instance
  }
}
