/*
 * Writes the given flag into the check box's isSelected, replacing whatever state it had.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter2(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  override fun invoke(selected: Boolean) {
    receiver.isSelected = selected
  }
}
