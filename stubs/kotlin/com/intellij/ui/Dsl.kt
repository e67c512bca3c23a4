// Stand-in for the IntelliJ Platform Kotlin UI DSL (not the real platform): panels of rows, groups
// and indents built as plain Swing components, one row under the other. A cell bound to getter and
// setter is reset, applied and compared by its DialogPanel; a cell bound to an observable property
// follows it both ways at once.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.JBIntSpinner
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBTextArea
import com.intellij.ui.components.JBTextField
import com.intellij.ui.components.fields.ExpandableTextField
import com.intellij.util.Function
import java.awt.FlowLayout
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.ComboBoxModel
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.JPanel
import javax.swing.JSeparator
import javax.swing.ListCellRenderer
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent
import kotlin.reflect.KMutableProperty0

/**
 * Builders add each component to the current row's panel as soon as its cell is made, so cells
 * appear in the order they are declared. panel() builds the whole tree first and then resets the
 * root DialogPanel once, which is when getter-bound cells first take their values.
 */
enum class AlignX { LEFT, FILL }

class Cell<out T : JComponent> internal constructor(val component: T, internal val root: DialogPanel) {
  /**
   * Unlike the real DSL, which sets the cell's horizontal alignment, this stub ignores the
   * argument and returns the cell unchanged.
   */
  fun align(align: AlignX): Cell<T> = this

  fun enabled(isEnabled: Boolean): Cell<T> = apply { component.isEnabled = isEnabled }

  fun visible(isVisible: Boolean): Cell<T> = apply { component.isVisible = isVisible }

  /**
   * maxLineLength is ignored here. The comment becomes a plain JLabel added to the row after the
   * cells placed so far, rather than the platform's comment text shown under the cell.
   */
  fun comment(comment: String?, maxLineLength: Int = 70): Cell<T> = apply {
    comment?.let { component.parent?.add(JLabel(it)) }
  }
}

fun <T : JTextComponent> Cell<T>.text(text: String): Cell<T> = apply { component.text = text }

fun <T : JBCheckBox> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> = apply {
  root.bind({ component.isSelected = getter() }, { setter(component.isSelected) }, { component.isSelected != getter() })
}

fun <T : JBCheckBox> Cell<T>.bindSelected(property: KMutableProperty0<Boolean>): Cell<T> = bindSelected(property::get, property::set)

fun <T : JBCheckBox> Cell<T>.bindSelected(property: ObservableMutableProperty<Boolean>): Cell<T> = apply {
  component.isSelected = property.get()
  component.addItemListener { property.set(component.isSelected) }
  property.afterChange { if (component.isSelected != it) component.isSelected = it }
}

fun <T : JTextComponent> Cell<T>.bindText(getter: () -> String, setter: (String) -> Unit): Cell<T> = apply {
  root.bind({ component.text = getter() }, { setter(component.text) }, { component.text != getter() })
}

fun <T : JTextComponent> Cell<T>.bindText(property: ObservableMutableProperty<String>): Cell<T> = apply {
  component.text = property.get()
  component.document.addDocumentListener(object : DocumentListener {
    override fun insertUpdate(e: DocumentEvent) = property.set(component.text)
    override fun removeUpdate(e: DocumentEvent) = property.set(component.text)
    override fun changedUpdate(e: DocumentEvent) = property.set(component.text)
  })
  property.afterChange { if (component.text != it) component.text = it }
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = apply {
  @Suppress("UNCHECKED_CAST")
  root.bind({ component.selectedItem = getter() }, { setter(component.selectedItem as T?) }, { component.selectedItem != getter() })
}

fun <T, C : ComboBox<T>> Cell<C>.bindItem(property: ObservableMutableProperty<T>): Cell<C> = apply {
  component.selectedItem = property.get()
  @Suppress("UNCHECKED_CAST")
  component.addActionListener { (component.selectedItem as T?)?.let(property::set) }
  property.afterChange { if (component.selectedItem != it) component.selectedItem = it }
}

fun <T : JBIntSpinner> Cell<T>.bindIntValue(getter: () -> Int, setter: (Int) -> Unit): Cell<T> = apply {
  root.bind({ component.number = getter() }, { setter(component.number) }, { component.number != getter() })
}

class Row internal constructor(val container: JPanel, private val root: DialogPanel) {
  fun <T : JComponent> cell(component: T): Cell<T> = Cell(component, root).also { container.add(component) }

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  fun text(text: String): Cell<JEditorPane> = cell(JEditorPane("text/html", text).apply { isEditable = false })

  fun textArea(): Cell<JBTextArea> = cell(JBTextArea())

  fun textField(): Cell<JBTextField> = cell(JBTextField())

  fun expandableTextField(parser: Function<String, List<String>>, joiner: Function<List<String>, String>): Cell<ExpandableTextField> =
    cell(ExpandableTextField(parser, joiner))

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  fun <T> comboBox(model: ComboBoxModel<T>, renderer: ListCellRenderer<in T>? = null): Cell<ComboBox<T>> =
    cell(ComboBox(model).apply { renderer?.let { setRenderer(it) } })

  fun spinner(range: IntRange): Cell<JBIntSpinner> = cell(JBIntSpinner(range.first, range.first, range.last))

  fun visible(isVisible: Boolean): Row = apply { container.isVisible = isVisible }

  fun enabled(isEnabled: Boolean): Row = apply { container.components.forEach { it.isEnabled = isEnabled } }
}

class Panel internal constructor(val container: JPanel, private val root: DialogPanel) {
  fun row(label: String? = null, init: Row.() -> Unit): Row = row(label?.let(::JLabel), init)

  fun row(label: JLabel?, init: Row.() -> Unit): Row {
    val line = JPanel(FlowLayout(FlowLayout.LEFT))
    label?.let { line.add(it) }
    container.add(line)
    return Row(line, root).apply(init)
  }

  fun group(title: String?, init: Panel.() -> Unit): Row = nested(BorderFactory.createTitledBorder(title), init)

  fun indent(init: Panel.() -> Unit): Row = nested(BorderFactory.createEmptyBorder(0, 20, 0, 0), init)

  fun separator(): Row = row { cell(JSeparator()) }

  private fun nested(border: javax.swing.border.Border, init: Panel.() -> Unit): Row {
    val nested = JPanel().apply { layout = BoxLayout(this, BoxLayout.Y_AXIS); this.border = border }
    Panel(nested, root).init()
    container.add(nested)
    return Row(nested, root)
  }
}

fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it, it).init(); it.reset() }
