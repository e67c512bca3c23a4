/*
 * Bound property reference to the name of one ReferencePointForStatusConfig; set accepts a String
 * or null, and get returns the current name.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.ReferencePointForStatusConfig

internal class ReferencePointNameFieldProperty(receiver: ReferencePointForStatusConfig) :
  MutablePropertyReference0Impl(
    receiver,
    ReferencePointForStatusConfig::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
  ) {
  /**
   * A non-String value fails the cast with ClassCastException, while null is stored as it is.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as ReferencePointForStatusConfig).name = value as String?
  }

  override fun get(): Any? {
    return (receiver as ReferencePointForStatusConfig).name
  }
}
