/*
 * A cancelable refresh task. doRun checks cancellation, then passes checkCanceled to the runner.
 * afterRun runs every attached runnable in the order it was attached.
 */
package dravovex.calledor.projectview

import dravovex.common.task.CancelableTask

internal class RefreshTaskQueue(private val runner: (() -> Unit) -> Unit) : CancelableTask() {
  private val pendingTasks = mutableListOf<Runnable>()
  fun attachAfter(runnable: Runnable) {
    pendingTasks.add(runnable)
  }

  override fun afterRun() {
    pendingTasks.forEach {
      it.run()
    }
  }

  override fun doRun() {
    checkCanceled()
    runner(::checkCanceled)
  }
}
