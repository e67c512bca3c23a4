// Stand-in for the IntelliJ Platform combo box (not the real platform).
package com.intellij.openapi.ui

import javax.swing.ComboBoxModel
import javax.swing.JComboBox

class ComboBox<T>(model: ComboBoxModel<T>) : JComboBox<T>(model)
