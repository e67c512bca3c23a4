/*
 * Turns a blame date-time source into its label through DateTimeSourceLabels; a null source yields
 * null, and the lookup is then skipped.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.DateTimeSourceLabels
import dravovex.calledor.model.config.BlameDateTimeSource

internal object DateTimeSourceLabelMapper : (BlameDateTimeSource?) -> String? {

  override fun invoke(it: BlameDateTimeSource?): String? {
    return it?.let { source -> DateTimeSourceLabels.label(source) }
  }
}
