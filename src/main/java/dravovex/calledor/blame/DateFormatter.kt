package dravovex.calledor.blame

import com.intellij.util.text.DateFormatUtil
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.format.AbsoluteDateTimeStyleFormatter
import dravovex.calledor.model.config.DateType
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * Writes blame dates: absolute in the local time zone and the configured style, relative as the
 * time since, and AUTO
 * relative for the last week and absolute before.
 */
class DateFormatter private constructor(private val absolute: DateTimeFormatter) {
  fun format(type: DateType, time: ZonedDateTime): String {
    val now = ZonedDateTime.now()
    val relative = type == DateType.RELATIVE || type == DateType.AUTO && Duration.between(time, now) < RECENT
    return if (relative) {
      DateFormatUtil.formatBetweenDates(time.toInstant().toEpochMilli(), now.toInstant().toEpochMilli())
    } else {
      time.withZoneSameInstant(ZoneId.systemDefault()).format(absolute)
    }
  }

  companion object {
    private val RECENT = Duration.ofDays(7)
    /** Absolute dates in the configured style. */
    fun create(): DateFormatter = DateFormatter(AbsoluteDateTimeStyleFormatter.formatter(ConfigHolder.current().absoluteDateTimeStyle))
  }
}
