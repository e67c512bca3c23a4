/*
 * Turns an optional completion mode into its display label, passing null through so that no mode
 * yields a null name.
 */
package dravovex.calledor.settings.ui.referencepoint

import dravovex.calledor.text.CompletionModeLabels
import dravovex.calledor.model.config.CommitCompletionMode

internal object CompletionModeNamer : (CommitCompletionMode?) -> String? {
  override fun invoke(mode: CommitCompletionMode?) = describeMode(mode)

  private fun describeMode(mode: CommitCompletionMode?): String? {
    return mode?.let { CompletionModeLabels.labelFor(it) }
  }
}
