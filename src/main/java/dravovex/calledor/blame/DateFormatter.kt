package dravovex.calledor.blame

import com.intellij.util.text.DateFormatUtil
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.format.AbsoluteDateTimeStyleFormatter
import dravovex.calledor.model.config.DateType
import java.time.Duration
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * Writes blame dates: absolute in the local time zone and the style configured at the time of the
 * call, relative as the time since, and AUTO relative for the last week and absolute before.
 */
class DateFormatter private constructor() {
  fun format(type: DateType, time: ZonedDateTime): String {
    val now = ZonedDateTime.now()
    val relative = type == DateType.RELATIVE || type == DateType.AUTO && Duration.between(time, now) < RECENT
    return if (relative) {
      DateFormatUtil.formatBetweenDates(time.toInstant().toEpochMilli(), now.toInstant().toEpochMilli())
    } else {
      time.withZoneSameInstant(ZoneId.systemDefault())
        .format(AbsoluteDateTimeStyleFormatter.formatter(ConfigHolder.current().absoluteDateTimeStyle))
    }
  }

  companion object {
    private val RECENT = Duration.ofDays(7)
    fun create(): DateFormatter = DateFormatter()
  }
}
