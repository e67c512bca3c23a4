/*
 * Reads the stored StatusPresenterType from the config and turns it into a CommitDisplayMode
 * through CommitDisplayModes.of, the reverse of PresentationModeSetter.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.CommitDisplayMode
import dravovex.calledor.ui.CommitDisplayModes

internal class PresentationModeSupplier(
  private val configState: ConfigState
) : () -> CommitDisplayMode {

  override fun invoke(): CommitDisplayMode {
    return CommitDisplayModes.of(configState.config.presentationMode)
  }
}
