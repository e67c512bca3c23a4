// Stand-in for the IntelliJ Platform UI scaling (not the real platform): no scaling.
package com.intellij.ui.scale

object JBUIScale {
  @JvmStatic
  fun scale(value: Int): Int = value
}
