/*
 * Adapts BlameState.bindSettings into a function on a panel builder, holding the state and config
 * state it needs until the panel is built.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

internal class ApplyPresenterAction(
  private val state: BlameState,
  private val configState: ConfigState
) : (ConfigPanelBuilder) -> Unit {

  /**
   * The row passed in is forwarded unchanged, together with both stored states.
   */
  override fun invoke(row: ConfigPanelBuilder) {
    BlameState.bindSettings(state, row, configState)
  }
}
