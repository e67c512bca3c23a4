package dravovex.calledor.cache

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository
import git4idea.repo.GitRepositoryChangeListener
import dravovex.calledor.config.CalleDorConfigListener
import dravovex.calledor.config.ProjectConfigHolder
import dravovex.calledor.detect.BranchChangeService
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.ReferencePointForStatusType
import dravovex.calledor.outdated.OutdatedBranchesService
import dravovex.calledor.projectview.ProjectViewRefreshService
import dravovex.calledor.repo.BranchSnapshot
import dravovex.calledor.repo.BranchStatus
import dravovex.calledor.repoui.WidgetRefresher
import dravovex.calledor.status.RepoStatus
import dravovex.calledor.util.ServiceLocator
import java.util.concurrent.ConcurrentHashMap

/**
 * The status of each repository of the project, computed with git on first use and again when the
 * host says the repository changed or the reference point for status changes, against which ahead
 * and behind count. A changed status refreshes the project view and the status widget, and is told
 * to [BranchChangeService]; then the outdated branches are calculated again.
 */
@Service(Service.Level.PROJECT)
class RepositoryCacheHolder(private val project: Project) : GitRepositoryChangeListener, CalleDorConfigListener {
  private val snapshots = ConcurrentHashMap<GitRepository, BranchSnapshot>()

  init {
    project.messageBus.connect().subscribe(GitRepository.GIT_REPO_CHANGE, this)
    project.messageBus.connect().subscribe(CalleDorConfigListener.TOPIC, this)
  }

  fun getBranchSnapshot(repository: GitRepository): BranchSnapshot = snapshots.computeIfAbsent(repository, ::snapshotOf)

  override fun repositoryChanged(repository: GitRepository) {
    val newSnapshot = snapshotOf(repository)
    val oldSnapshot = snapshots.put(repository, newSnapshot)
    if (oldSnapshot != null && oldSnapshot != newSnapshot) {
      ProjectViewRefreshService.getInstance(project).requestRefresh()
      WidgetRefresher.refreshStatusWidget(project)
      BranchChangeService.getInstance().onBranchChanged(oldSnapshot, newSnapshot, repository)
    }
    OutdatedBranchesService.getInstance(project).calculate()
  }

  /** Computes each repository's status again, as after a change: for a new reference point. */
  fun refreshAll() = snapshots.keys.toList().forEach(::repositoryChanged)

  override fun onConfigChanged(oldConfig: CalleDorConfig2, newConfig: CalleDorConfig2) {
    if (oldConfig.referencePointForStatus != newConfig.referencePointForStatus) refreshAll()
  }

  private fun snapshotOf(repository: GitRepository): BranchSnapshot {
    val localBranch = repository.currentBranch ?: return BranchSnapshot(BranchStatus(null, null, false))
    val tracked = localBranch.findTrackedBranch(repository)
    // Counted against the selected parent branch where the reference point names one, else against
    // the tracked branch.
    val reference = ProjectConfigHolder.getInstance(project).effectiveReferencePoint()
    val parent = reference.name?.takeIf { reference.type == ReferencePointForStatusType.SELECTED_PARENT_BRANCH && it.isNotBlank() }
    val (ahead, behind) = (parent ?: tracked?.name)?.let { countAheadBehind(repository, it) } ?: (0 to 0)
    return BranchSnapshot(
      BranchStatus(localBranch.name, tracked, tracked != null),
      RepoStatus(localBranch.name, tracked?.name, ahead, behind, parent ?: tracked?.name)
    )
  }

  /** Commits on HEAD only, and on the remote branch only. */
  private fun countAheadBehind(repository: GitRepository, remoteBranch: String): Pair<Int, Int> {
    val handler = GitLineHandler(project, repository.root, GitCommand.REV_LIST)
    handler.addParameters("--left-right", "--count", "HEAD...$remoteBranch")
    val result = Git.getInstance().runCommand(handler)
    val counts = result.output.firstOrNull()?.takeIf { result.success() }?.split('\t')?.map(String::toInt)
    return counts?.let { it[0] to it[1] } ?: (0 to 0)
  }

  companion object {
    fun getInstance(project: Project): RepositoryCacheHolder = ServiceLocator.getService(project, RepositoryCacheHolder::class)
  }
}
