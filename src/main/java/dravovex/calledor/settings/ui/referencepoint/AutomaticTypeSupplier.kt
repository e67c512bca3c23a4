/*
 * A single shared no-argument function, given arity 0 for its Lambda base, that returns
 * ReferencePointForStatusType.AUTOMATIC on every call.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.model.config.ReferencePointForStatusType

internal object AutomaticTypeSupplier : Lambda<ReferencePointForStatusType>(0), Function0<ReferencePointForStatusType> {
  override fun invoke(): ReferencePointForStatusType {
    return ReferencePointForStatusType.AUTOMATIC
  }
}
