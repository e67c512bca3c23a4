/*
 * Gathers the data the tooltip needs for a project: its repositories, a branch snapshot per
 * repository, the auto-fetch setting and the last fetch time. Each value is read from its
 * project-level source on every call.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import git4idea.repo.GitRepository
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.repo.BranchSnapshot
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.config.AutoFetchSettingsAccess
import dravovex.calledor.fetch.registry.LastFetchRegistry

class RepoStatusProvider(private val project: Project) {

    fun getRepositories(): List<GitRepository> {
        return FileClassifier.findRepositories(project)
    }

    fun getRepositoryStatus(repository: GitRepository): BranchSnapshot {
        return RepositoryCacheHolder.getInstance(project).getBranchSnapshot(repository)
    }

    fun isAutoFetchEnabled(): Boolean {
        return AutoFetchSettingsAccess.getSettings(project).isEnabled
    }

    fun getLastFetchTime(): Long {
        // RepoTooltipBuilder treats 0 as no recorded fetch and otherwise formats this value
        // against System.currentTimeMillis.
        return LastFetchRegistry.getInstance(project).lastFetchTime()
    }
}
