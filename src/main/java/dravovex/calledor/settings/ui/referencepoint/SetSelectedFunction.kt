package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

/**
 * A boolean callback that sets the wrapped checkbox's selected state; for example, true checks the
 * box.
 */
internal class SetSelectedFunction(private val target: JBCheckBox) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) = applySelected(value)

  private fun applySelected(value: Boolean) {
    target.isSelected = value
  }
}
