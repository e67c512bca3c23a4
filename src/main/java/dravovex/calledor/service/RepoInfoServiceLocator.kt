/*
 * Maps every Git repository of a project, in FileClassifier's sort order, to the branch snapshot
 * that the project's RepositoryCacheHolder returns for it. associateWith keeps the order of its
 * input collection, so iterating the map follows the sorted order. One shared instance comes from
 * get.
 */
package dravovex.calledor.service

import com.intellij.openapi.project.Project
import git4idea.repo.GitRepository
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.repo.BranchSnapshot
import dravovex.calledor.util.FileClassifier

/**
 * The status of each repository of a project, sorted.
 */
class RepoInfoServiceLocator private constructor() {
  fun repoInfos(project: Project): Map<GitRepository, BranchSnapshot> {
    val holder = RepositoryCacheHolder.getInstance(project)
    return FileClassifier.sortRepositories(FileClassifier.findRepositories(project)).associateWith(holder::getBranchSnapshot)
  }

  companion object {
    private val instance = RepoInfoServiceLocator()

    fun get(): RepoInfoServiceLocator = instance
  }
}
