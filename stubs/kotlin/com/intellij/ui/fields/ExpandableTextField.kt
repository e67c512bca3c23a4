// Stand-in for the IntelliJ Platform expandable text field (not the real platform): a text field that
// keeps its parser and joiner of lines.
package com.intellij.ui.components.fields

import com.intellij.util.Function
import javax.swing.JTextField

class ExpandableTextField(val parser: Function<String, List<String>>, val joiner: Function<List<String>, String>) : JTextField(30)
