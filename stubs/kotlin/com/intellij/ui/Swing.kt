// Stand-in for the IntelliJ Platform Swing helpers (not the real platform): combo box, int spinner,
// list models, list cell renderers and a document listener.
package com.intellij.ui

import java.awt.Component
import javax.swing.AbstractListModel
import javax.swing.DefaultComboBoxModel
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JSpinner
import javax.swing.ListCellRenderer
import javax.swing.SpinnerNumberModel
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener

/** A spinner of whole numbers that keeps its value when given one out of its range. */
class JBIntSpinner(value: Int, private val min: Int, private val max: Int) : JSpinner(SpinnerNumberModel(value, min, max, 1)) {
  override fun setValue(value: Any?) {
    if (value is Int && value in min..max) super.setValue(value)
  }

  var number: Int
    get() = value as Int
    set(number) {
      value = number
    }
}

class CollectionListModel<T>(items: List<T> = emptyList()) : AbstractListModel<T>() {
  private val list = items.toMutableList()

  val items: List<T> get() = list.toList()

  override fun getSize(): Int = list.size

  override fun getElementAt(index: Int): T = list[index]

  fun add(item: T) {
    list.add(item)
    fireIntervalAdded(this, list.size - 1, list.size - 1)
  }

  fun remove(index: Int) {
    list.removeAt(index)
    fireIntervalRemoved(this, index, index)
  }

  fun replaceAll(items: List<T>) {
    list.clear()
    list.addAll(items)
    fireContentsChanged(this, 0, maxOf(0, list.size - 1))
  }
}

class CollectionComboBoxModel<T>(items: List<T>) : DefaultComboBoxModel<T>(java.util.Vector(items))

/** A renderer that shows a label customised for each value. */
class SimpleListCellRenderer<T> private constructor(private val customize: (JLabel, T, Int) -> Unit) : ListCellRenderer<T> {
  private val label = com.intellij.ui.components.JBLabel()

  /**
   * Ignores selected and focused: unlike the platform renderer, rows never take the list's
   * selection colours.
   */
  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, selected: Boolean, focused: Boolean): Component =
    label.apply { text = ""; customize(this, value, index) }

  companion object {
    @JvmStatic
    fun <T> create(customizer: (JLabel, T, Int) -> Unit): SimpleListCellRenderer<T> = SimpleListCellRenderer(customizer)

    /**
     * Calls mapper even for a null value and uses nullValue whenever it returns null; the platform
     * gives nullValue for a null value without calling mapper.
     */
    @JvmStatic
    fun <T : Any> create(nullValue: String, mapper: (T?) -> String?): SimpleListCellRenderer<T> =
      SimpleListCellRenderer { label, value, _ -> label.text = mapper(value) ?: nullValue }
  }
}

abstract class DocumentAdapter : DocumentListener {
  protected abstract fun textChanged(event: DocumentEvent)

  override fun insertUpdate(e: DocumentEvent) = textChanged(e)

  override fun removeUpdate(e: DocumentEvent) = textChanged(e)

  override fun changedUpdate(e: DocumentEvent) = textChanged(e)
}
