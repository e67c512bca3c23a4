package dravovex.calledor.settings.ui.referencepoint

import javax.swing.text.JTextComponent
import kotlin.jvm.internal.FunctionReferenceImpl

internal class TextComponentReader(
  receiver: JTextComponent
) : FunctionReferenceImpl(
  0,
  receiver,
  JTextComponent::class.java,
  "getText",
  "getText()Ljava/lang/String;",
  0
), Function0<String?> {
  /**
   * Reads the current text at call time, not when the reader was built.
   */
  override fun invoke(): String? {
    return (receiver as JTextComponent).text
  }
}
