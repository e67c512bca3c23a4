package dravovex.calledor.config

import com.intellij.openapi.project.Project
import dravovex.calledor.model.config.CalleDorConfig2

/**
 * What the settings pages edit: a copy of the application config, for the project the settings were
 * opened in.
 */
class ConfigState(val project: Project, val config: CalleDorConfig2)
