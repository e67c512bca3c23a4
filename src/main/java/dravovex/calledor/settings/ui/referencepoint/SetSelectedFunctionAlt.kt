package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

/**
 * Applies each boolean it receives as the selected state of one fixed checkbox; false clears the
 * check.
 */
internal class SetSelectedFunctionAlt(private val target: JBCheckBox) : (Boolean) -> Unit {
  override fun invoke(value: Boolean) = applySelected(value)

  private fun applySelected(value: Boolean) {
    target.isSelected = value
  }
}
