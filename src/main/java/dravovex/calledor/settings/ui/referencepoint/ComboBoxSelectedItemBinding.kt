package dravovex.calledor.settings.ui.referencepoint

import com.intellij.openapi.ui.ComboBox
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Arity 1 matches invoke. Each call replaces the combo box selection, null included.
 */
internal class ComboBoxSelectedItemBinding(receiver: ComboBox<*>) :
  FunctionReferenceImpl(
    1,
    receiver,
    ComboBox::class.java,
    "setSelectedItem",
    "setSelectedItem(Ljava/lang/Object;)V",
    0
  ),
  Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    (receiver as ComboBox<*>).selectedItem = p1
  }
}
