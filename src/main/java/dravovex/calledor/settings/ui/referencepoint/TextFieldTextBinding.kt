package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBTextField
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextFieldTextBinding(
  textField: JBTextField
) : FunctionReferenceImpl(
  1,
  textField,
  JBTextField::class.java,
  "setText",
  "setText(Ljava/lang/String;)V",
  0
), Function1<String?, Unit> {
  /**
   * The value, null included, goes to setText unchanged on each call.
   */
  override fun invoke(p1: String?) {
    val receiver = receiver
    (receiver as JBTextField).text = p1
  }
}
