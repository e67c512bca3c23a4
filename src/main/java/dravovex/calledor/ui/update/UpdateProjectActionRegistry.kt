package dravovex.calledor.ui.update

import dravovex.calledor.vcs.action.UpdateProjectAction

/**
 * The update-project actions to choose from; an unknown id gives the first.
 */
class UpdateProjectActionRegistry private constructor() {
  val all = listOf(
    UpdateProjectAction("Vcs.UpdateProject", "Update Project"),
    UpdateProjectAction("Git.Fetch", "Fetch"),
    UpdateProjectAction("Git.Pull", "Pull")
  )

  fun getById(id: String): UpdateProjectAction = all.firstOrNull { it.getId() == id } ?: all.first()

  companion object {
    private val instance = UpdateProjectActionRegistry()

    fun getInstance(): UpdateProjectActionRegistry = instance
  }
}
