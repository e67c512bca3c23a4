package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBCheckBox
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Behaves exactly like CheckBoxSelectedReader. Both read isSelected live on each call.
 */
internal class CheckBoxSelectedStateReader(
  receiver: JBCheckBox
) : FunctionReferenceImpl(
  0,
  receiver,
  JBCheckBox::class.java,
  "isSelected",
  "isSelected()Z",
  0
), Function0<Boolean> {
  override fun invoke(): Boolean {
    return (receiver as JBCheckBox).isSelected
  }
}
