package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBTextField

internal class TextFieldTextBinding(
  private val receiver: JBTextField
) : Function1<String?, Unit> {
  /**
   * The value, null included, goes to setText unchanged on each call.
   */
  override fun invoke(p1: String?) {
    val receiver = receiver
    (receiver as JBTextField).text = p1
  }
}
