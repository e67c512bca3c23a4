/*
 * Shows one completion configuration on a label by setting its text and its type-specific icon. It
 * is shaped as a three-argument function, but the index argument plays no part in the result.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.components.JBLabel
import dravovex.calledor.icons.CommitIcons
import dravovex.calledor.text.CommitMessageFormatter
import dravovex.calledor.model.config.CommitCompletionConfig
import dravovex.calledor.model.config.CommitCompletionType

internal object CompletionLabelUpdater : (JBLabel, CommitCompletionConfig, Int) -> Unit {
  override fun invoke(label: JBLabel, config: CommitCompletionConfig, index: Int) = updateLabel(label, config, index)

  private fun updateLabel(label: JBLabel, config: CommitCompletionConfig, @Suppress("UNUSED_PARAMETER") index: Int) {
    // The text always comes from the formatter, whatever the type, and is set before the icon is
    // chosen.
    label.text = CommitMessageFormatter.format(config)
    // A type outside these three cases leaves the label's current icon unchanged, so a reused
    // label can keep an earlier icon.
    if (config.type == CommitCompletionType.SIMPLE) {
      label.icon = CommitIcons.simpleIcon()
    } else if (config.type == CommitCompletionType.PATTERN) {
      label.icon = CommitIcons.patternIcon()
    } else if (config.type == CommitCompletionType.ISSUE_NAVIGATION) {
      label.icon = CommitIcons.issueNavigationIcon()
    }
  }
}
