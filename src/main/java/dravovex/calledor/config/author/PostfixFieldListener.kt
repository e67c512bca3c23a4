/*
 * Copies the postfix field's text into the currently supplied decoration part on every document
 * change. It then repaints the list so the cells show the new value, and calls onChange.
 */
package dravovex.calledor.config.author

import com.intellij.ui.DocumentAdapter
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTextField
import dravovex.calledor.model.config.DecorationPartConfig
import javax.swing.event.DocumentEvent

class PostfixFieldListener(
  val partSupplier: () -> DecorationPartConfig?,
  val textField: JBTextField,
  val list: JBList<DecorationPartConfig>,
  val onChange: () -> Unit
) : DocumentAdapter() {

  override fun textChanged(event: DocumentEvent) {
    // With no part supplied the text is not stored, but the repaint and onChange still run.
    partSupplier()?.let { config ->
      config.postfix = textField.text
    }
    list.repaint()
    onChange()
  }
}
