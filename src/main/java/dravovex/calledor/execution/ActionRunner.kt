package dravovex.calledor.execution

import dravovex.calledor.config.IssueSettings

/**
 * Runs the plug-in's work: [runCached] and [runAction] are Pro and run only when the licence gate
 * allows it; [schedule] and [submit] only move work to a pooled thread.
 */
class ActionRunner private constructor() {
  /** The block's result, or null without a licence. */
  fun <T> runCached(block: () -> T?): T? = if (IssueSettings.getInstance().isProLicense) block() else null

  fun runAction(block: () -> Unit) = IssueSettings.getInstance().execute(block)

  /** Runs the block later on a pooled thread, licensed or not. */
  fun schedule(block: () -> Unit) = IssueSettings.getInstance().runLaterOnPooledThread(block)

  fun submit(block: () -> Unit) = schedule(block)

  companion object {
    private val instance = ActionRunner()

    fun getInstance(): ActionRunner = instance
  }
}
