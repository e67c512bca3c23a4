// Stand-in for the IntelliJ Platform Swing components (not the real platform): plain Swing under the
// platform's names.
package com.intellij.ui.components

import javax.swing.JCheckBox
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JScrollPane
import javax.swing.JTabbedPane
import javax.swing.JTextArea
import javax.swing.JTextField
import javax.swing.ListModel
import java.awt.Component

class JBTextArea : JTextArea()

open class JBTextField : JTextField(20)

open class JBCheckBox(text: String? = null) : JCheckBox(text)

class JBLabel(text: String = "") : JLabel(text)

class JBList<T>(model: ListModel<T>) : JList<T>(model)

class JBTabbedPane : JTabbedPane()

class JBScrollPane(view: Component) : JScrollPane(view)
