/*
 * Runs work under the IDE's read lock, skipping it once its tracker is inactive.
 */
package dravovex.calledor.lifecycle

import com.intellij.openapi.application.ApplicationManager
import dravovex.common.lifecycle.LifecycleTracker

/**
 * Runs work in a read action while its tracker is active.
 */
class ReadActionRunner private constructor(private val tracker: LifecycleTracker) {
  /**
   * Only run checks the tracker; compute runs its block whatever the tracker says.
   */
  fun run(runnable: Runnable) {
    if (tracker.isActive) {
      compute { runnable.run() }
    }
  }

  fun <T> compute(block: () -> T): T = ApplicationManager.getApplication().runReadAction(block)

  companion object {
    fun forTracker(tracker: LifecycleTracker): ReadActionRunner = ReadActionRunner(tracker)

    // Builds the same runner as forTracker.
    fun writeSafe(tracker: LifecycleTracker): ReadActionRunner = ReadActionRunner(tracker)
  }
}
