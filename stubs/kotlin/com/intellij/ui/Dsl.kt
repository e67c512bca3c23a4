// Stand-in for the IntelliJ Platform Kotlin UI DSL (not the real platform): panels of rows and
// groups built as plain Swing components, one row under the other.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBTextArea
import java.awt.FlowLayout
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.text.JTextComponent

enum class AlignX { LEFT, FILL }

class Cell<out T : JComponent>(val component: T) {
  fun align(align: AlignX): Cell<T> = this
}

fun <T : JTextComponent> Cell<T>.text(text: String): Cell<T> = apply { component.text = text }

class Row internal constructor(val container: JPanel) {
  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun textArea(): Cell<JBTextArea> = cell(JBTextArea())
}

class Panel internal constructor(val container: JPanel) {
  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    label?.let { line.add(JLabel(it)) }
    container.add(line)
    return Row(line).apply(init)
  }

  fun group(title: String?, init: Panel.() -> Unit): Row {
    val group = verticalPanel().apply { border = BorderFactory.createTitledBorder(title) }
    Panel(group).init()
    container.add(group)
    return Row(group)
  }
}

internal fun verticalPanel(): JPanel = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS) }

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }
