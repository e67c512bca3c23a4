package dravovex.common.util

/**
 * Lines start..end of a file, one-based and inclusive; ordered by their start.
 */
data class LineRange(val start: Int, val end: Int = start) : Comparable<LineRange> {
  override fun compareTo(other: LineRange): Int = compareValuesBy(this, other, { it.start }, { it.end })
}
