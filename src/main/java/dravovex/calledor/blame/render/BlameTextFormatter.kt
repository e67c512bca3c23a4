/*
 * Builds display values from commit data and the blame settings. Each call reads
 * ConfigHolder.current() afresh, so a settings change applies on the next call without a new
 * formatter. Dates use the author or committer time, chosen by blameDateTimeSource. Inline dates
 * use the configured date type, while status and absolute dates always use ABSOLUTE.
 */
package dravovex.calledor.blame.render

import dravovex.calledor.blame.DateFormatter
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.BlameDateTimeSource
import dravovex.calledor.model.config.DateType
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.revision.CommitInfo
import java.time.ZonedDateTime

class BlameTextFormatter {
  /**
   * Kotlin's default lazy is synchronized, so a single DateFormatter is created on first use and
   * then reused by every format call.
   */
  private val dateFormatterLazy: Lazy<DateFormatter> = lazy(DefaultFormatterSupplier)

  private fun dateFormatter(): DateFormatter = dateFormatterLazy.value

  fun isInlineSubjectVisible(): Boolean = ConfigHolder.current().blameInlineShowSubject

  fun getInlineAuthorNameType(): AuthorNameType = ConfigHolder.current().blameInlineAuthorNameType

  fun getStatusAuthorNameType(): AuthorNameType = ConfigHolder.current().blameStatusAuthorNameType

  fun formatInlineDate(commit: CommitInfo): String {
    val config = ConfigHolder.current()
    val time = resolveTime(config, commit)
    return dateFormatter().format(config.blameInlineDateType, time)
  }

  /**
   * Both sources are covered, so a new BlameDateTimeSource value needs its own branch here.
   */
  private fun resolveTime(config: CalleDorConfig2, commit: CommitInfo): ZonedDateTime {
    return when (config.blameDateTimeSource) {
      BlameDateTimeSource.AUTHOR -> commit.authorTime()
      BlameDateTimeSource.COMMITTER -> commit.committerTime()
    }
  }

  /**
   * Gives the same result as formatAbsoluteDate for the same commit and settings.
   */
  fun formatStatusDate(commit: CommitInfo): String {
    val config = ConfigHolder.current()
    val time = resolveTime(config, commit)
    return dateFormatter().format(DateType.ABSOLUTE, time)
  }

  fun formatAbsoluteDate(commit: CommitInfo): String {
    val config = ConfigHolder.current()
    val time = resolveTime(config, commit)
    return dateFormatter().format(DateType.ABSOLUTE, time)
  }
}
