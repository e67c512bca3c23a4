/*
 * Reads the project and files from a check-in panel and hands them to file filtering and to branch
 * lookup.
 */
package dravovex.calledor.commitmessage

import com.intellij.openapi.vcs.CheckinProjectPanel
import dravovex.calledor.branch.BranchFinder
import dravovex.calledor.filter.CommitFileFilter

object CommitPanelSupport {
    fun hasFilesToCheck(panel: CheckinProjectPanel): Boolean {
        val project = panel.project
        // True only when at least one selected file passes the filter.
        return CommitFileFilter.filter(project, panel.files).isNotEmpty()
    }

    fun getBranches(panel: CheckinProjectPanel): List<String> {
        val project = panel.project
        return BranchFinder.findBranches(project, panel.files)
    }

}
