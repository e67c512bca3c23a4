/*
 * Application-level service whose link collection refreshes the given project's file tracking and
 * then reports no links; callers obtain the instance through ServiceLocator.
 */
package dravovex.calledor.repolink

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import dravovex.calledor.util.ServiceLocator
import dravovex.calledor.tracking.FileTrackingService

@Service(Service.Level.APP)
class RepoLinkService {
    companion object {
        fun getInstance(): RepoLinkService = ServiceLocator.getService(RepoLinkService::class)
    }

    /**
     * Refreshes file tracking for the project; no repo links are returned.
     */
    fun collectRepoLinks(project: Project): List<RepoLinkInfo> {
        FileTrackingService.getInstance(project).refresh()
        // Callers iterating the result always get an empty list, never null.
        return emptyList()
    }
}
