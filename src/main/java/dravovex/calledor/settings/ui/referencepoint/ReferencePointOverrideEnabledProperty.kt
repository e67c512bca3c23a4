/*
 * Exposes the enabled flag of one ReferencePointForStatusOverride as a bound mutable property
 * reference whose get and set act on that instance.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.override.ReferencePointForStatusOverride

internal class ReferencePointOverrideEnabledProperty(receiver: ReferencePointForStatusOverride) :
  MutablePropertyReference0Impl(
    receiver,
    ReferencePointForStatusOverride::class.java,
    "enabled",
    "getEnabled()Z",
    0
  ) {
  /**
   * The Boolean cast is non-null, so passing null throws instead of clearing the flag.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as ReferencePointForStatusOverride).enabled = value as Boolean
  }

  override fun get(): Any? {
    return (receiver as ReferencePointForStatusOverride).enabled
  }
}
