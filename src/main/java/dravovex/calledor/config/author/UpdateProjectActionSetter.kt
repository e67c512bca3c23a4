/*
 * Saves the chosen update project action by storing only its id in the config, not the action
 * object itself.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ConfigState
import dravovex.calledor.vcs.action.UpdateProjectAction

internal class UpdateProjectActionSetter(
  private val configState: ConfigState
) : (UpdateProjectAction) -> Unit {

  override fun invoke(value: UpdateProjectAction) {
    configState.config.updateProjectActionId = value.getId()
  }
}
