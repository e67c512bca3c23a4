package dravovex.calledor.text

import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.CommitCompletionConfig
import dravovex.calledor.model.config.CommitCompletionMode
import dravovex.calledor.model.config.CommitCompletionType

/**
 * How a completion formatter is described: its type and text, and for a pattern what it makes of
 * its test input (the first group of the pattern's first match, or the whole match).
 */
object CommitMessageFormatter {
  fun format(config: CommitCompletionConfig): String = when (config.type) {
    CommitCompletionType.SIMPLE -> MessageBundle.message("completion.simple", config.pattern)
    CommitCompletionType.PATTERN -> MessageBundle.message("completion.pattern", config.pattern, apply(config) ?: "-")
    CommitCompletionType.ISSUE_NAVIGATION -> MessageBundle.message("completion.issueNavigation")
  }

  /** What the pattern makes of the test input; null when it does not match or does not compile. */
  fun apply(config: CommitCompletionConfig): String? = runCatching { Regex(config.pattern).find(config.testInput) }.getOrNull()
    ?.let { it.groupValues.getOrNull(1) ?: it.value }
}

/** How completion modes are named. */
object CompletionModeLabels {
  fun labelFor(mode: CommitCompletionMode): String = MessageBundle.message("completion.mode.${mode.name.lowercase()}")
}
