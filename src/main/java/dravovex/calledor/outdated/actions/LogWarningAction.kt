/*
 * Dev-mode action that writes a fixed warning to the plugin log; unlike the popup actions it needs
 * no project and is visible whenever dev mode is on.
 */
package dravovex.calledor.outdated.actions

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import dravovex.calledor.AppSettings
import dravovex.calledor.PluginLogs

class LogWarningAction : AnAction("Log Warning Message") {
    override fun update(event: AnActionEvent) {
        super.update(event)
        event.presentation.isEnabledAndVisible = AppSettings.isDevMode()
    }

    override fun actionPerformed(event: AnActionEvent) {
        PluginLogs.log.warn("This is some test warning message")
    }
}
