/*
 * Bound property reference to the type of one ReferencePointForStatusConfig, letting callers read
 * or replace the stored ReferencePointForStatusType.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.ReferencePointForStatusConfig
import dravovex.calledor.model.config.ReferencePointForStatusType

internal class ReferencePointTypeProperty(receiver: ReferencePointForStatusConfig) :
  MutablePropertyReference0Impl(
    receiver,
    ReferencePointForStatusConfig::class.java,
    "type",
    "getType()Lzielu/calledor/model/config/ReferencePointForStatusType;",
    0
  ) {
  /**
   * The cast is nullable: null is written through, and a value that is not a
   * ReferencePointForStatusType throws ClassCastException.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as ReferencePointForStatusConfig).type = value as ReferencePointForStatusType?
  }

  override fun get(): Any? {
    return (receiver as ReferencePointForStatusConfig).type
  }
}
