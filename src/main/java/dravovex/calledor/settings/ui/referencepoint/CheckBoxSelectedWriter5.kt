/*
 * One-argument setter for the wrapped check box's selected state, applied immediately on invoke.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter5(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  override fun invoke(selected: Boolean) {
    receiver.isSelected = selected
  }
}
