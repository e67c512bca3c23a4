package dravovex.calledor.model.config

import dravovex.calledor.model.config.override.BooleanOverride
import dravovex.calledor.model.config.override.CommitCompletionConfigListOverride
import dravovex.calledor.model.config.override.ReferencePointForStatusOverride
import dravovex.calledor.model.config.override.RegexConfigOverride

/** When the commit dialog offers completions. */
enum class CommitCompletionMode {
  AUTOMATIC,
  MANUAL
}

/** What a completion formatter offers: a fixed text, a pattern filled from the branch, or the issue links. */
enum class CommitCompletionType {
  SIMPLE,
  PATTERN,
  ISSUE_NAVIGATION
}

/**
 * A completion formatter of the commit dialog: its type, its pattern or text, and a test input the
 * settings show it against.
 */
data class CommitCompletionConfig(
  var type: CommitCompletionType = CommitCompletionType.SIMPLE,
  var pattern: String = "",
  var testInput: String = ""
)

/** Which branches count as outdated by their last commit. */
enum class OutdatedBranchesOldCommitSelection {
  ALL,
  MERGED_ONLY;

  companion object {
    val default = ALL
  }
}

/** What a branch's ahead and behind counts are taken against. */
enum class ReferencePointForStatusType {
  AUTOMATIC,
  TRACKED_REMOTE_BRANCH,
  SELECTED_PARENT_BRANCH
}

/** The reference point for status, and the branch's name when it is a selected parent branch. */
data class ReferencePointForStatusConfig(
  var type: ReferencePointForStatusType? = ReferencePointForStatusType.AUTOMATIC,
  var name: String? = null
)

/**
 * A project's own settings: each override, while enabled, stands instead of the application's value.
 */
data class CalleDorConfigPrj(
  var completionConfigsOverride: CommitCompletionConfigListOverride? = null,
  var commitMessageValidationOverride: RegexConfigOverride = RegexConfigOverride(),
  var commitMessageIssueKeyValidationOverride: BooleanOverride = BooleanOverride(),
  var referencePointForStatusOverride: ReferencePointForStatusOverride = ReferencePointForStatusOverride()
)
