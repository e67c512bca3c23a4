package dravovex.common.util

/**
 * Either a value or the error that stands in its place.
 */
class LineRangeSet<V, E> private constructor(private val result: V?, private val failure: E?) {
  val isSuccess: Boolean
    get() = failure == null

  /** Throws when the set holds an error. */
  @Suppress("UNCHECKED_CAST")
  val value: V
    get() = if (isSuccess) result as V else throw IllegalStateException("No value: $failure")

  /** Throws when the set holds a value. */
  val error: E
    get() = failure ?: throw IllegalStateException("No error")

  companion object {
    fun <V, E> of(value: V): LineRangeSet<V, E> = LineRangeSet(value, null)

    fun <V, E> missing(error: E & Any): LineRangeSet<V, E> = LineRangeSet(null, error)
  }
}
