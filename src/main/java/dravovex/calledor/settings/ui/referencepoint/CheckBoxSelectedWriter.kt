/*
 * Sets the wrapped check box's selected state; Swing notifies the box's listeners only when the
 * state actually changes.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  override fun invoke(selected: Boolean) {
    receiver.isSelected = selected
  }
}
