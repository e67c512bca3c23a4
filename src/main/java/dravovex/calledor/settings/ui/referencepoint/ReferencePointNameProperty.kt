/*
 * Reads and writes the name of a given ReferencePointForStatusConfig through the property
 * reference interface, casting the receiver back to that type on every access.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.ReferencePointForStatusConfig

internal class ReferencePointNameProperty(receiver: ReferencePointForStatusConfig) :
  MutablePropertyReference0Impl(
    receiver,
    ReferencePointForStatusConfig::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0
  ) {
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as ReferencePointForStatusConfig).name = value as String?
  }

  /**
   * When the name is null, null is returned unchanged.
   */
  override fun get(): Any? {
    return (receiver as ReferencePointForStatusConfig).name
  }
}
