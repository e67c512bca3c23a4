/*
 * Fills one row with the dotAll, multiline and override checkboxes, storing each on the owner and
 * binding it to the owner's matching property. Only the override box gets the default style and is
 * added to overrideCheckBoxes.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import dravovex.common.ui.applyDefaultStyle
import dravovex.calledor.MessageBundle

internal class RegexRowBuilder(private val owner: CommitConfigPanel) : (Row) -> Unit {
  override fun invoke(regexRow: Row) = buildRegexRow(regexRow)

  private fun buildRegexRow(regexRow: Row) {
    owner.dotAllBox = regexRow.checkBox(MessageBundle.message("commit.message.validation.dot.all.label"))
        .bindSelected(owner.dotAllProperty)
        .component
    owner.multilineBox = regexRow.checkBox(MessageBundle.message("commit.message.validation.multiline.label"))
        .bindSelected(owner.multilineProperty)
        .component
    owner.regexOverrideBox = regexRow.checkBox(MessageBundle.message("common.override"))
        .bindSelected(owner.regexOverrideProperty)
        .applyDefaultStyle()
        .component
    // This registration uses the owner field assigned just above, so the assignments must run
    // before it.
    owner.overrideCheckBoxes.addOverride(owner.regexOverrideBox)
  }
}
