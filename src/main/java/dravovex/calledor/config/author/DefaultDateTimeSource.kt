/*
 * Returns AUTHOR as the default blame date-time source whenever it is invoked.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.BlameDateTimeSource

internal object DefaultDateTimeSource : () -> BlameDateTimeSource {

  override fun invoke(): BlameDateTimeSource = BlameDateTimeSource.AUTHOR
}
