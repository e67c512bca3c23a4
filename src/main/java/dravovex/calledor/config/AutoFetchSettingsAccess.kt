package dravovex.calledor.config

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import dravovex.calledor.util.ServiceLocator

/**
 * The project's auto-fetch settings; auto fetch is off until turned on.
 */
@Service(Service.Level.PROJECT)
class AutoFetchSettingsAccess {
  var isEnabled: Boolean = false

  companion object {
    fun getSettings(project: Project): AutoFetchSettingsAccess = ServiceLocator.getService(project, AutoFetchSettingsAccess::class)
  }
}
