/*
 * Each call pushes the passed Boolean into the wrapped check box's selected property.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter3(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  override fun invoke(selected: Boolean) {
    receiver.isSelected = selected
  }
}
