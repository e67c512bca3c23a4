/*
 * Reacts to branch snapshot changes on an app-level service. When pull request detection is
 * enabled and a local branch has just gained its reference, it asks RepoTypeService for a branch
 * handler. It then hands any result to a PullRequestWatcher, which publishes it on the message
 * bus. The whole check runs inside ActionRunner.runAction.
 */
package dravovex.calledor.detect

import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import git4idea.repo.GitRepository
import dravovex.calledor.execution.ActionRunner
import dravovex.calledor.repo.BranchSnapshot
import dravovex.calledor.util.ServiceLocator

@Service(Service.Level.APP)
internal class BranchChangeService : Disposable {
  private val detector = PullRequestWatcher()

  init {
    detector.register(this, detector)
  }

  fun onBranchChanged(
    oldSnapshot: BranchSnapshot,
    newSnapshot: BranchSnapshot,
    repository: GitRepository
  ) {
    ActionRunner.getInstance().runAction {
      if (detector.isPullRequestDetectionEnabled()) {
        if (shouldNotify(oldSnapshot, newSnapshot)) {
          val linkRef = RepoTypeService.getInstance(repository.project)
            .findBranchHandler(repository, newSnapshot.status.branch!!)
          linkRef?.also { detector.subscribe(repository.project, it) }
        }
      }
    }
  }

  private fun shouldNotify(old: BranchSnapshot, current: BranchSnapshot): Boolean {
    // Example: old and current both have localBranch main, old without a reference and current
    // with one, so this returns true; a switch to another branch, or a reference that already
    // existed, returns false.
    return isSameBranch(old, current) && isNewlyPushed(old, current)
  }

  private fun isSameBranch(old: BranchSnapshot, current: BranchSnapshot): Boolean {
    return (old.status.localBranch != null) && (current.status.localBranch != null) &&
      (old.status.localBranch == current.status.localBranch)
  }

  private fun isNewlyPushed(old: BranchSnapshot, current: BranchSnapshot): Boolean {
    return !old.status.referenceExists && current.status.referenceExists
  }

  override fun dispose() {
  }

  companion object {
    fun getInstance(): BranchChangeService {
      return ServiceLocator.getService(BranchChangeService::class)
    }
  }
}
