/*
 * Adds two labeled rows to a panel, the prefix field and then the postfix field, each placed in a
 * cell styled by CellStyler. The fields are passed in rather than created here, so the same
 * instances can carry listeners such as PrefixFieldListener and be read elsewhere.
 */
package dravovex.calledor.config.author

import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Panel
import dravovex.common.ui.CellStyler
import dravovex.calledor.MessageBundle

internal class PrefixPostfixRowsBuilder(
  private val prefixField: JBTextField,
  private val postfixField: JBTextField
) : (Panel) -> Unit {

  fun buildPrefixPostfix(panel: Panel) {
    panel.row(MessageBundle.message("configurable.app.decorationPart.prefix.label")) {
      CellStyler.style(cell(prefixField))
    }
    panel.row(MessageBundle.message("configurable.app.decorationPart.postfix.label")) {
      CellStyler.style(cell(postfixField))
    }
  }

  override fun invoke(panel: Panel) = buildPrefixPostfix(panel)
}
