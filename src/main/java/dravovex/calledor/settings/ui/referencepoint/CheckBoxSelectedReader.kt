/*
 * Reads the wrapped check box's selected state at each call, not once at construction.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedReader(
  private val receiver: JBCheckBox
) : Function0<Boolean> {
  override fun invoke(): Boolean {
    return receiver.isSelected
  }
}
