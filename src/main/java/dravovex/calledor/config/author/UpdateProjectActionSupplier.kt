/*
 * Turns the stored action id back into an UpdateProjectAction through the registry, the inverse of
 * UpdateProjectActionSetter.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.update.UpdateProjectActionRegistry
import dravovex.calledor.vcs.action.UpdateProjectAction

internal class UpdateProjectActionSupplier(
  private val configState: ConfigState
) : () -> UpdateProjectAction {

  override fun invoke(): UpdateProjectAction {
    // The registry instance is fetched again on every call, so each read resolves the id against
    // its current instance.
    return UpdateProjectActionRegistry.getInstance().getById(configState.config.updateProjectActionId)
  }
}
