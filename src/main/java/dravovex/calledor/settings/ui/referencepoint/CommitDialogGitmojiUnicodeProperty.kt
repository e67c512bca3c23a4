/*
 * Exposes commitDialogGitmojiCompletionUnicode of one CalleDorConfig2 through the property
 * reference interface, casting the stored receiver back to CalleDorConfig2 on each access.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CommitDialogGitmojiUnicodeProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "commitDialogGitmojiCompletionUnicode",
    "getCommitDialogGitmojiCompletionUnicode()Z",
    0
  ) {
  /**
   * Accepts only a non-null Boolean; anything else fails the cast before the config is touched.
   */
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).commitDialogGitmojiCompletionUnicode = value as Boolean
  }

  override fun get(): Any? {
    return (receiver as CalleDorConfig2).commitDialogGitmojiCompletionUnicode
  }
}
