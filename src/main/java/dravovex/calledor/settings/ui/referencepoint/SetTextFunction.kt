package dravovex.calledor.settings.ui.referencepoint

import javax.swing.text.JTextComponent

/**
 * A string callback that replaces the whole text of the wrapped text component with the given
 * value.
 */
internal class SetTextFunction(private val target: JTextComponent) : (String) -> Unit {
  override fun invoke(value: String) = applyText(value)

  private fun applyText(value: String) {
    target.text = value
  }
}
