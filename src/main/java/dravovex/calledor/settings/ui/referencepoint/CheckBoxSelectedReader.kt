package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

internal class CheckBoxSelectedReader(
  receiver: JBCheckBox
) : FunctionReferenceImpl(
  0,
  receiver,
  JBCheckBox::class.java,
  "isSelected",
  "isSelected()Z",
  0
), Function0<Boolean> {
  /**
   * Evaluated lazily. Each call reports the checkbox state at that moment.
   */
  override fun invoke(): Boolean {
    return (receiver as JBCheckBox).isSelected
  }
}
