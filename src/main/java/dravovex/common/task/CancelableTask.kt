package dravovex.common.task

import com.intellij.openapi.progress.ProcessCanceledException
import com.intellij.openapi.progress.ProgressIndicator

/**
 * Work run under a progress indicator: [doRun] stops at [checkCanceled] once the indicator is
 * cancelled, and [afterRun] runs either way.
 */
abstract class CancelableTask {
  @Volatile
  private var indicator: ProgressIndicator? = null

  fun run(indicator: ProgressIndicator) {
    this.indicator = indicator
    try {
      doRun()
    } catch (e: ProcessCanceledException) {
      // cancelled: nothing more to do
    } finally {
      afterRun()
    }
  }

  fun checkCanceled() {
    indicator?.checkCanceled()
  }

  protected abstract fun doRun()

  protected open fun afterRun() {}
}
