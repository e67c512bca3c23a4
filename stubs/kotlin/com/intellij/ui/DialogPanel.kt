// Stand-in for the IntelliJ Platform dialog panel (not the real platform): a panel of the UI DSL.
package com.intellij.openapi.ui

import javax.swing.BoxLayout
import javax.swing.JPanel

class DialogPanel : JPanel() {
  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }
}
