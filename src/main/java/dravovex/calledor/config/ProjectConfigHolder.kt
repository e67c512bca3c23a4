package dravovex.calledor.config

import com.intellij.openapi.components.PersistentStateComponent
import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import dravovex.calledor.model.config.CalleDorConfigPrj
import dravovex.calledor.model.config.ReferencePointForStatusConfig
import dravovex.calledor.model.config.RegexConfig
import dravovex.calledor.util.ServiceLocator

/**
 * A project's own settings, kept by the IDE as the service's state.
 */
@Service(Service.Level.PROJECT)
class ProjectConfigHolder : PersistentStateComponent<CalleDorConfigPrj> {
  var config = CalleDorConfigPrj()

  override fun getState(): CalleDorConfigPrj = config

  override fun loadState(state: CalleDorConfigPrj) {
    config = state
  }

  /** The project's commit message expression where its override is on, else the application's. */
  fun effectiveCommitMessageRegex(): RegexConfig =
    config.commitMessageValidationOverride.takeIf { it.enabled }?.value ?: ConfigHolder.current().commitMessageValidationRegex

  /** Whether a commit message must name an issue key: the project's override where it is on, else the application's. */
  fun effectiveIssueKeyValidation(): Boolean =
    config.commitMessageIssueKeyValidationOverride.takeIf { it.enabled }?.value ?: ConfigHolder.current().commitMessageIssueKeyValidation

  /** The project's reference point for status where its override is on, else the application's. */
  fun effectiveReferencePoint(): ReferencePointForStatusConfig =
    config.referencePointForStatusOverride.takeIf { it.enabled }?.value ?: ConfigHolder.current().referencePointForStatus

  companion object {
    fun getInstance(project: Project): ProjectConfigHolder = ServiceLocator.getService(project, ProjectConfigHolder::class)
  }
}
