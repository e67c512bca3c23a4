/*
 * One shared no-argument function that returns an empty string on every call.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda

internal object EmptyStringSupplier2 : Lambda<String>(0), Function0<String> {
  override fun invoke(): String {
    return ""
  }
}
