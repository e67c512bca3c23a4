/*
 * Adds one row with a label and a read-only text field showing the section's license type text.
 * The field's getter reads licenseTypeText when the bound value is loaded, and writes go through
 * LicenseTypeWriter, although editing is turned off.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindText
import dravovex.calledor.MessageBundle

internal class LicenseSectionBuilder(private val section: AboutConfigurable) : (Panel) -> Unit {

  fun buildLicenseSection(panel: Panel) {
    panel.row {
      label(MessageBundle.message("configurable.app.about.licenseType.label"))
      textField()
        .bindText(
          { section.licenseTypeText.get() },
          LicenseTypeWriter
        )
        .component.isEditable = false
    }
  }

  override fun invoke(panel: Panel) = buildLicenseSection(panel)
}
