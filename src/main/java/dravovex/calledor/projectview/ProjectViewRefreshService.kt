/*
 * Coalesces project view refreshes. requestRefresh goes through a Throttler, which is given
 * createTask to build a RefreshTaskQueue, scheduleTask to run it on BackgroundExecutor, and
 * attachAfter to hang extra runnables on a task. When a task runs, it posts to the UI through
 * DataContextFactory.invokeLater, invokes its callback, and then refreshes ProjectView. All of
 * this work is keyed to refreshQueue, a DisposeGuard.
 */
package dravovex.calledor.projectview

import com.intellij.ide.projectView.ProjectView
import com.intellij.openapi.Disposable
import com.intellij.openapi.components.Service
import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import dravovex.common.dispose.DisposeGuard
import dravovex.common.throttle.Throttler
import dravovex.calledor.PluginLogs
import dravovex.calledor.executor.BackgroundExecutor
import dravovex.calledor.ui.context.DataContextFactory
import dravovex.calledor.util.ServiceLocator

@Service(Service.Level.PROJECT)
class ProjectViewRefreshService(private val project: Project) : Disposable {
  private val refreshQueue = DisposeGuard()
  private val refreshThrottler: Throttler<RefreshTaskQueue>

  init {
    refreshThrottler = Throttler(
      refreshQueue,
      this::createTask,
      this::scheduleTask,
      RefreshTaskQueue::attachAfter
    )
    // Registering refreshQueue as a child ties its disposal to this service, which is why dispose
    // itself has nothing to release.
    Disposer.register(this, refreshQueue)
  }

  fun requestRefresh() {
    refreshThrottler.request()
  }

  private fun scheduleRefresh(callback: (() -> Unit)? = null) {
    DataContextFactory.invokeLater(refreshQueue) {
      callback?.invoke()
      doRefresh()
    }
  }

  private fun doRefresh() {
    refreshQueue.execute {
      LOG.trace("Project view refreshed")
      ProjectView.getInstance(project).refresh()
    }
  }

  private fun scheduleTask(task: RefreshTaskQueue): ProgressIndicator {
    return BackgroundExecutor.getInstance().schedule(refreshQueue, task)
  }

  private fun createTask(): RefreshTaskQueue {
    // The runner receives the task's checkCanceled, so cancellation is checked again on the UI
    // side just before the project view refresh.
    return RefreshTaskQueue {
      scheduleRefresh(it)
    }
  }

  override fun dispose() {}

  companion object {
    fun getInstance(project: Project): ProjectViewRefreshService {
      return ServiceLocator.getService(project, ProjectViewRefreshService::class)
    }

    private val LOG = PluginLogs.logger()
  }
}
