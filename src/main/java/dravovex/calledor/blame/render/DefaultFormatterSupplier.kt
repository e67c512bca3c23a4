/*
 * Function object that creates a new DateFormatter on every call; it serves as a lazy initializer.
 */
package dravovex.calledor.blame.render

import dravovex.calledor.blame.DateFormatter

internal object DefaultFormatterSupplier : () -> DateFormatter {
  override fun invoke(): DateFormatter = DateFormatter.create()
}
