/*
 * Fills a panel with two rows: the header text first, then the footer text below it, each row
 * delegated to its own row builder.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Panel

internal object AboutTextBuilder : (Panel) -> Unit {

  fun buildAboutTexts(panel: Panel) {
    panel.row {
      HeaderTextBuilder.buildFirstText(this)
    }
    panel.row {
      FooterTextBuilder.buildSecondText(this)
    }
  }

  override fun invoke(panel: Panel) = buildAboutTexts(panel)
}
