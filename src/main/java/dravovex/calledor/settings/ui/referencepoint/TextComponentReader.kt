/*
 * Returns the component's text as it is at each call; the result type allows null.
 */
package dravovex.calledor.settings.ui.referencepoint

import javax.swing.text.JTextComponent

internal class TextComponentReader(
  private val receiver: JTextComponent
) : Function0<String?> {
  override fun invoke(): String? {
    return receiver.text
  }
}
