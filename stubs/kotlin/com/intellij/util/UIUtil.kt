// Stand-in for the IntelliJ Platform UI helpers (not the real platform).
package com.intellij.util.ui

object UIUtil {
  @JvmStatic
  fun getScrollBarWidth(): Int = 14
}
