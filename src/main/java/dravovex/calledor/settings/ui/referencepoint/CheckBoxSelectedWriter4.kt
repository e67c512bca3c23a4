package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckBoxSelectedWriter4(
  checkbox: JBCheckBox
) : FunctionReferenceImpl(
  1,
  checkbox,
  JBCheckBox::class.java,
  "setSelected",
  "setSelected(Z)V",
  0
), Function1<Boolean, Unit> {
  /**
   * Writes the given boolean straight into isSelected. Nothing here reads the previous state.
   */
  override fun invoke(p1: Boolean) {
    val receiver = receiver
    (receiver as JBCheckBox).isSelected = p1
  }
}
