// Stand-in for the IntelliJ Platform date formatting (not the real platform): the time between two
// moments in words.
package com.intellij.util.text

object DateFormatUtil {
  @JvmStatic
  fun formatBetweenDates(date1: Long, date2: Long): String {
    val minutes = (date2 - date1) / 60_000
    return when {
      minutes < 1 -> "moments ago"
      minutes < 60 -> "$minutes minutes ago"
      minutes < 24 * 60 -> "${minutes / 60} hours ago"
      else -> "${minutes / (24 * 60)} days ago"
    }
  }
}
