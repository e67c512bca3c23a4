package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckBoxSelectedWriter(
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
   * Sets the checkbox from a primitive boolean, so no null can reach it.
   */
  override fun invoke(p1: Boolean) {
    val receiver = receiver
    (receiver as JBCheckBox).isSelected = p1
  }
}
