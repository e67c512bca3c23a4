/*
 * Writes the AboutConfigurable gitLogoCredit text into a given row; AboutTextBuilder uses it for
 * the first row.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Row

internal object HeaderTextBuilder : (Row) -> Unit {

  fun buildFirstText(row: Row) {
    row.text(AboutConfigurable.gitLogoCredit)
  }

  override fun invoke(row: Row) = buildFirstText(row)
}
