/*
 * Gives get and set access to commitMessageValidationEnabled on the CalleDorConfig2 passed in, so
 * callers holding only the generic reference can still toggle that flag.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CommitMessageValidationEnabledProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "commitMessageValidationEnabled",
    "getCommitMessageValidationEnabled()Z",
    0
  ) {
  /**
   * Unlike the references with nullable casts, a null value here throws on the Boolean cast.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).commitMessageValidationEnabled = value as Boolean
  }

  override fun get(): Any? {
    return (receiver as CalleDorConfig2).commitMessageValidationEnabled
  }
}
