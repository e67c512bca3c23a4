package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox

internal class CheckBoxSelectedWriter4(
  private val receiver: JBCheckBox
) : Function1<Boolean, Unit> {
  /**
   * Writes the given boolean straight into isSelected. Nothing here reads the previous state.
   */
  override fun invoke(p1: Boolean) {
    val receiver = receiver
    (receiver as JBCheckBox).isSelected = p1
  }
}
