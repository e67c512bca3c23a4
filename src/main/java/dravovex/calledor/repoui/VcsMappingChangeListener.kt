/*
 * When VCS directory mappings change, refreshes both the status and the blame widget inside a data
 * context that DataContextFactory runs for the project.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.VcsMappingListener
import dravovex.calledor.ui.context.DataContextFactory

class VcsMappingChangeListener(private val project: Project) : VcsMappingListener {

    override fun directoryMappingChanged() {
        DataContextFactory.runInContext(project) {
            WidgetRefresher.refreshStatusWidget(project)
            WidgetRefresher.refreshBlameWidget(project)
        }
    }
}
