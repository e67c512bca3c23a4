/*
 * Fills one settings row with the issue-key checkbox and its override checkbox. Both components
 * are stored on the owner and bound to the owner's matching properties.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import dravovex.common.ui.applyDefaultStyle
import dravovex.common.ui.tooltip
import dravovex.calledor.MessageBundle

internal class IssueKeyRowBuilder(private val owner: CommitConfigPanel) : (Row) -> Unit {
  override fun invoke(issueKeyRow: Row) = buildIssueKeyRow(issueKeyRow)

  private fun buildIssueKeyRow(issueKeyRow: Row) {
    // The value 140 is the comment's maximum line length; longer comment text wraps onto further
    // lines.
    owner.issueKeyBox = issueKeyRow.checkBox(MessageBundle.message(
        "configurable.shared.commit.message.validation.issueKey.label"
    ))
        .bindSelected(owner.issueKeyProperty)
        .tooltip(MessageBundle.message("configurable.shared.commit.message.validation.issueKey.tooltip"))
        .comment(MessageBundle.message("configurable.shared.issueNavigation.required.comment"), 140)
        .component
    // Only the override box gets the default style.
    owner.issueKeyOverrideBox = issueKeyRow.checkBox(MessageBundle.message("common.override"))
        .bindSelected(owner.issueKeyOverrideProperty)
        .applyDefaultStyle()
        .component
    // This registration passes the owner field assigned just above, so it must run after that
    // assignment.
    owner.overrideCheckBoxes.addOverride(owner.issueKeyOverrideBox)
  }
}
