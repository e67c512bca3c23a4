/*
 * Wraps commitDialogGitmojiCompletion of a given CalleDorConfig2 as a bound property reference;
 * the receiver is fixed at construction, and every get or set goes to it.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CommitDialogGitmojiCompletionProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "commitDialogGitmojiCompletion",
    "getCommitDialogGitmojiCompletion()Z",
    0
  ) {
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).commitDialogGitmojiCompletion = value as Boolean
  }

  /**
   * Returns the boxed flag as Any?, matching the untyped reference interface.
   */
  override fun get(): Any? {
    return (receiver as CalleDorConfig2).commitDialogGitmojiCompletion
  }
}
