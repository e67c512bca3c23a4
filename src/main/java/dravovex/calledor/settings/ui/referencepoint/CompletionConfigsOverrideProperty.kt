/*
 * Bound property reference over completionConfigsOverride of one CalleDorConfigPrj: get returns
 * the current override object, and set replaces it.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfigPrj
import dravovex.calledor.model.config.override.CommitCompletionConfigListOverride

internal class CompletionConfigsOverrideProperty(receiver: CalleDorConfigPrj) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfigPrj::class.java,
    "completionConfigsOverride",
    "getCompletionConfigsOverride()Lzielu/calledor/model/config/override/CommitCompletionConfigListOverride;",
    0
  ) {
  /**
   * The nullable cast lets null clear the override, while a value of any other type throws
   * ClassCastException.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfigPrj).completionConfigsOverride = value as CommitCompletionConfigListOverride?
  }

  override fun get(): Any? {
    return (receiver as CalleDorConfigPrj).completionConfigsOverride
  }
}
