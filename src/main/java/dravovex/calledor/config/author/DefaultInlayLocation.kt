/*
 * Returns whatever InlayBlameLocation.getDefaultValue() gives, leaving the choice of default to
 * InlayBlameLocation.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.InlayBlameLocation

internal object DefaultInlayLocation : () -> InlayBlameLocation {

  override fun invoke(): InlayBlameLocation = InlayBlameLocation.getDefaultValue()
}
