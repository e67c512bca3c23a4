/*
 * Returns AUTO as the default date type on each invocation.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.DateType

internal object DefaultDateType : () -> DateType {
  
  override fun invoke(): DateType = DateType.AUTO
}
