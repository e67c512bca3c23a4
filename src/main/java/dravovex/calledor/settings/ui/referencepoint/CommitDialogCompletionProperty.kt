/*
 * A bound mutable property reference to commitDialogCompletion on one CalleDorConfig2, so get and
 * set read and write that instance's flag directly.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CommitDialogCompletionProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "commitDialogCompletion",
    "getCommitDialogCompletion()Z",
    0
  ) {
  /**
   * The non-null Boolean cast throws on null or on any non-Boolean value.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).commitDialogCompletion = value as Boolean
  }

  override fun get(): Any? {
    return (receiver as CalleDorConfig2).commitDialogCompletion
  }
}
