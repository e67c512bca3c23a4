/*
 * Stores a chosen CommitDisplayMode in the config as the StatusPresenterType whose name equals the
 * mode's presenterName.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ConfigState
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.ui.CommitDisplayMode

internal class PresentationModeSetter(
  private val configState: ConfigState
) : (CommitDisplayMode) -> Unit {

  override fun invoke(value: CommitDisplayMode) {
    // valueOf throws if presenterName matches no StatusPresenterType constant.
    configState.config.presentationMode = StatusPresenterType.valueOf(value.presenterName)
  }
}
