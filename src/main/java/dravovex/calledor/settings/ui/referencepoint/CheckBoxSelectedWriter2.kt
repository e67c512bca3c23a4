package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Same as CheckBoxSelectedWriter. Each instance is bound to one checkbox for its lifetime.
 */
internal class CheckBoxSelectedWriter2(
  checkbox: JBCheckBox
) : FunctionReferenceImpl(
  1,
  checkbox,
  JBCheckBox::class.java,
  "setSelected",
  "setSelected(Z)V",
  0
), Function1<Boolean, Unit> {
  override fun invoke(p1: Boolean) {
    val receiver = receiver
    (receiver as JBCheckBox).isSelected = p1
  }
}
