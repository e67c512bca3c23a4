// Stand-in for the IntelliJ Platform icon loader (not the real platform): it reads the icon's
// resource (the platform's own under stubs/resources) and prints an ERROR line for one that is
// missing; every icon is painted empty.
package com.intellij.openapi.util

import java.awt.Component
import java.awt.Graphics
import javax.swing.Icon

object IconLoader {
  @JvmStatic
  fun getIcon(path: String, aClass: Class<*>): Icon {
    if (aClass.getResource(path)?.readBytes() == null) println("ERROR icon $path not found")
    return object : Icon {
      override fun paintIcon(c: Component?, g: Graphics?, x: Int, y: Int) {}
      override fun getIconWidth(): Int = 16
      override fun getIconHeight(): Int = 16
      override fun toString(): String = path
    }
  }
}
