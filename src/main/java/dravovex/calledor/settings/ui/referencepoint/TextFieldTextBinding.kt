/*
 * Replaces the text field's contents; in Swing, null or empty text just clears it.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBTextField

internal class TextFieldTextBinding(
  private val receiver: JBTextField
) : Function1<String?, Unit> {
  override fun invoke(text: String?) {
    receiver.text = text
  }
}
