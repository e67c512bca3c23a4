// Stand-in for the IntelliJ Platform dialog panel (not the real platform): a panel of the UI DSL that
// resets, applies and compares the cells bound to a getter and setter.
package com.intellij.openapi.ui

import javax.swing.BoxLayout
import javax.swing.JPanel

class DialogPanel : JPanel() {
  private class Binding(val reset: () -> Unit, val apply: () -> Unit, val isModified: () -> Boolean)

  private val bindings = mutableListOf<Binding>()

  init {
    layout = BoxLayout(this, BoxLayout.Y_AXIS)
  }

  fun bind(reset: () -> Unit, apply: () -> Unit, isModified: () -> Boolean) {
    bindings.add(Binding(reset, apply, isModified))
  }

  fun isModified(): Boolean = bindings.any { it.isModified() }

  fun apply() = bindings.forEach { it.apply() }

  fun reset() = bindings.forEach { it.reset() }
}
