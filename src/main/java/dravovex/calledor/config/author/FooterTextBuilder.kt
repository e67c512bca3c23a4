/*
 * Writes the AboutConfigurable iconCredit text into a given row; AboutTextBuilder uses it for the
 * second row.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Row

internal object FooterTextBuilder : (Row) -> Unit {

  fun buildSecondText(row: Row) {
    row.text(AboutConfigurable.iconCredit)
  }

  override fun invoke(row: Row) = buildSecondText(row)
}
