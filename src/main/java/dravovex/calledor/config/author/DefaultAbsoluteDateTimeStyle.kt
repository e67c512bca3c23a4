/*
 * Supplies FROM_LOCALE as the starting absolute date-time style; GeneralConfigurable uses it as a
 * lazy property initializer.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.AbsoluteDateTimeStyle

internal object DefaultAbsoluteDateTimeStyle : () -> AbsoluteDateTimeStyle {

  override fun invoke(): AbsoluteDateTimeStyle {
    return AbsoluteDateTimeStyle.FROM_LOCALE
  }
}
