package dravovex.calledor.vcs.action

/**
 * An action of the IDE that updates the project from its remotes, by its action id.
 */
data class UpdateProjectAction(private val id: String, val label: String) {
  fun getId(): String = id
}
