package dravovex.common.ui

import javax.swing.JCheckBox
import javax.swing.event.DocumentEvent
import javax.swing.event.DocumentListener
import javax.swing.text.JTextComponent

/** Tells each new text of the field. */
class TextChangeListener(field: JTextComponent, onChange: (String) -> Unit) {
  init {
    field.document.addDocumentListener(object : DocumentListener {
      override fun insertUpdate(e: DocumentEvent) = onChange(field.text)
      override fun removeUpdate(e: DocumentEvent) = onChange(field.text)
      override fun changedUpdate(e: DocumentEvent) = onChange(field.text)
    })
  }
}

/** Tells each new selection state of the check box. */
class ItemSelectionListener(checkBox: JCheckBox, onChange: (Boolean) -> Unit) {
  init {
    checkBox.addItemListener { onChange(checkBox.isSelected) }
  }
}
