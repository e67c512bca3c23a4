package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckBoxSelectedWriter5(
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
   * Arity 1 in the reference matches invoke taking the one boolean argument.
   */
  override fun invoke(p1: Boolean) {
    val receiver = receiver
    (receiver as JBCheckBox).isSelected = p1
  }
}
