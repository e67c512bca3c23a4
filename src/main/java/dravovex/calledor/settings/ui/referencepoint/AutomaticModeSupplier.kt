/*
 * Acts as a stateless no-argument function that always returns the automatic completion mode.
 */
package dravovex.calledor.settings.ui.referencepoint

import dravovex.calledor.model.config.CommitCompletionMode

internal object AutomaticModeSupplier : () -> CommitCompletionMode {
  override fun invoke() = automaticMode()

  private fun automaticMode(): CommitCompletionMode {
    return CommitCompletionMode.AUTOMATIC
  }
}
