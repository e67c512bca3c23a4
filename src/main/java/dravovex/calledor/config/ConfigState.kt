package dravovex.calledor.config

import com.intellij.openapi.project.Project
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.CalleDorConfigPrj

/**
 * What the settings pages edit: a copy of the application config and one of the project config of
 * the project the settings were opened in.
 */
class ConfigState(val project: Project, val config: CalleDorConfig2, val prjConfig: CalleDorConfigPrj = CalleDorConfigPrj())
