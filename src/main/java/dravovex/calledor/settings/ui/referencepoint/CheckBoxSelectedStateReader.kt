/*
 * Returns the check box's current isSelected value each time it is invoked.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedStateReader(
  private val receiver: JBCheckBox
) : Function0<Boolean> {
  override fun invoke(): Boolean {
    return receiver.isSelected
  }
}
