package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CompletionConfigsProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "completionConfigs",
    "getCompletionConfigs()Ljava/util/List;",
    0
  ) {
  /**
   * Only the List itself is checked on assignment. Elements of the wrong type are stored and fail
   * later when read.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).completionConfigs = uncheckedCast(value)
  }

  override fun get(): Any? {
    return (receiver as CalleDorConfig2).completionConfigs
  }
}

// The list's element type is left to the config setter, as with a raw List cast.
@Suppress("UNCHECKED_CAST")
private fun <T> uncheckedCast(value: Any?): T = value as T
