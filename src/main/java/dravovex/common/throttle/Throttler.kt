package dravovex.common.throttle

import com.intellij.openapi.progress.ProgressIndicator
import dravovex.common.dispose.DisposeGuard

/**
 * Runs at most one task at a time: a request while a task is under way asks for one more task after
 * it, however many requests come meanwhile.
 */
class Throttler<T : Any>(
  private val guard: DisposeGuard,
  private val createTask: () -> T,
  private val scheduleTask: (T) -> ProgressIndicator,
  private val attachAfter: (T, Runnable) -> Unit
) {
  private var running = false
  private var requestedAgain = false

  @Synchronized
  fun request() {
    if (running) {
      requestedAgain = true
    } else if (!guard.isDisposed) {
      running = true
      val task = createTask()
      attachAfter(task, Runnable { finished() })
      scheduleTask(task)
    }
  }

  @Synchronized
  private fun finished() {
    running = false
    if (requestedAgain) {
      requestedAgain = false
      request()
    }
  }
}
