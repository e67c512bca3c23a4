/*
 * Applies a Boolean to the check box; passing the state it already has fires no events.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter4(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  override fun invoke(selected: Boolean) {
    receiver.isSelected = selected
  }
}
