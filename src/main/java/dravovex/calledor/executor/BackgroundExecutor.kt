package dravovex.calledor.executor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.progress.EmptyProgressIndicator
import com.intellij.openapi.progress.ProgressIndicator
import dravovex.common.dispose.DisposeGuard
import dravovex.common.task.CancelableTask
import dravovex.calledor.ProjectCacheService
import java.util.concurrent.CompletableFuture
import java.util.concurrent.CompletionStage

/**
 * Runs lookups on a pooled thread, away from the UI thread.
 */
class BackgroundExecutor private constructor() {
  /** The stage never completes when the owner is disposed before the lookup runs. */
  fun <T> supplyAsync(owner: ProjectCacheService, supplier: () -> T): CompletionStage<T> {
    val future = CompletableFuture<T>()
    ApplicationManager.getApplication().executeOnPooledThread {
      if (!owner.isDisposed) {
        future.complete(supplier())
      }
    }
    return future
  }

  /** Runs the task on a pooled thread unless the guard is disposed; the indicator cancels it. */
  fun schedule(guard: DisposeGuard, task: CancelableTask): ProgressIndicator {
    val indicator = EmptyProgressIndicator()
    ApplicationManager.getApplication().executeOnPooledThread { guard.execute { task.run(indicator) } }
    return indicator
  }

  companion object {
    private val instance = BackgroundExecutor()

    fun getInstance(): BackgroundExecutor = instance
  }
}
