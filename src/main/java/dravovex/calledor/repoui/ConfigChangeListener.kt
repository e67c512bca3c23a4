/*
 * Reacts to configuration changes by refreshing only the widget whose visibility flag differs
 * between the old and new config.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import dravovex.calledor.config.CalleDorConfigListener
import dravovex.calledor.model.config.CalleDorConfig2

class ConfigChangeListener(private val project: Project) : CalleDorConfigListener {

    override fun onConfigChanged(oldConfig: CalleDorConfig2, newConfig: CalleDorConfig2) {
        // Comparing both snapshots skips refreshes on unrelated setting changes; if both flags
        // flip, both widgets are refreshed.
        if (oldConfig.showStatusWidget != newConfig.showStatusWidget) {
            WidgetRefresher.refreshStatusWidget(project)
        }
        if (oldConfig.showBlameWidget != newConfig.showBlameWidget) {
            WidgetRefresher.refreshBlameWidget(project)
        }
    }
}
