/*
 * Binds commitMessageIssueKeyValidation of a single CalleDorConfig2 as a readable and writable
 * property reference, with no unbound parameters and the receiver held by the base class.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.MutablePropertyReference0Impl
import dravovex.calledor.model.config.CalleDorConfig2

internal class CommitMessageIssueKeyValidationProperty(receiver: CalleDorConfig2) :
  MutablePropertyReference0Impl(
    receiver,
    CalleDorConfig2::class.java,
    "commitMessageIssueKeyValidation",
    "getCommitMessageIssueKeyValidation()Z",
    0
  ) {
  @Suppress("KotlinPropertyAccess")
  override fun set(value: Any?) {
    (receiver as CalleDorConfig2).commitMessageIssueKeyValidation = value as Boolean
  }

  /**
   * Reads the live value on each call rather than a copy taken at construction.
   */
  override fun get(): Any? {
    return (receiver as CalleDorConfig2).commitMessageIssueKeyValidation
  }
}
