package dravovex.calledor.model.config

import dravovex.calledor.model.InlayBlameLocation

/**
 * How an author is named in blame texts.
 */
enum class AuthorNameType {
  FULL,
  FIRSTNAME,
  LASTNAME,
  INITIALS,
  EMAIL,
  NONE;

  companion object {
    val allValues: List<AuthorNameType> = entries
  }

  /** The author as this type names it; null for NONE. */
  fun format(name: String, email: String): String? {
    val parts = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
    return when (this) {
      FULL -> name
      FIRSTNAME -> parts.firstOrNull() ?: name
      LASTNAME -> parts.lastOrNull() ?: name
      INITIALS -> parts.joinToString("") { it.take(1).uppercase() }
      EMAIL -> email
      NONE -> null
    }
  }
}

/** A date written as a date, as the time since, or as the time since while it is recent. */
enum class DateType {
  AUTO,
  RELATIVE,
  ABSOLUTE
}

/** How absolute dates are written: as the locale writes them, or as year-month-day and time. */
enum class AbsoluteDateTimeStyle {
  FROM_LOCALE,
  ISO
}

/** Which time of a commit blame dates show. */
enum class BlameDateTimeSource {
  AUTHOR,
  COMMITTER
}

/**
 * Where the blame inlay goes and whether it is cut to the view's width.
 */
data class InlayBlameConfig(
  var location: InlayBlameLocation = InlayBlameLocation.getDefaultValue(),
  var truncate: Boolean = true
)
