/*
 * Turns blame settings into text: absolute dates in the chosen style and the system time zone, and
 * enum choices into bundle messages whose keys end in the constant's lower-cased name.
 */
package dravovex.calledor.format

import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.AbsoluteDateTimeStyle
import dravovex.calledor.model.config.OutdatedBranchesOldCommitSelection
import dravovex.calledor.model.config.ReferencePointForStatusType
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Date

/** Absolute dates as each style writes them. */
object AbsoluteDateTimeStyleFormatter {
  fun formatter(style: AbsoluteDateTimeStyle): DateTimeFormatter = when (style) {
    AbsoluteDateTimeStyle.FROM_LOCALE -> DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)
    // Minutes are the finest unit written, so seconds are dropped.
    AbsoluteDateTimeStyle.ISO -> DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
  }

  /**
   * Goes through the system default zone, so one instant prints differently on machines in other
   * zones.
   */
  fun format(date: Date, style: AbsoluteDateTimeStyle): String = date.toInstant().atZone(ZoneId.systemDefault()).format(formatter(style))
}

/** How the old-commit selections of outdated branches are named. */
object OldCommitSelectionFormatter {
  /**
   * A constant FOO_BAR would read the key outdated.selection.foo_bar.
   */
  fun label(selection: OutdatedBranchesOldCommitSelection): String = MessageBundle.message("outdated.selection.${selection.name.lowercase()}")
}

/** How reference point types are named. */
object ReferencePointFormatter {
  fun format(type: ReferencePointForStatusType): String = MessageBundle.message("referencePoint.${type.name.lowercase()}")
}
