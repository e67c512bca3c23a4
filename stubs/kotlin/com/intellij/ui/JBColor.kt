// Stand-in for the IntelliJ Platform UI colours and scale (not the real platform).
package com.intellij.ui

import java.awt.Color

class JBColor(rgb: Int) : Color(rgb) {
  companion object {
    @JvmField val BLUE = JBColor(0x0000FF)
    @JvmField val GREEN = JBColor(0x00A000)
  }
}
