package dravovex.calledor.execution

import dravovex.calledor.config.IssueSettings

/**
 * Runs Pro work: each block runs only when the licence gate allows it.
 */
class ActionRunner private constructor() {
  /** The block's result, or null without a licence. */
  fun <T> runCached(block: () -> T?): T? = if (IssueSettings.getInstance().isProLicense) block() else null

  fun runAction(block: () -> Unit) = IssueSettings.getInstance().execute(block)

  companion object {
    private val instance = ActionRunner()

    fun getInstance(): ActionRunner = instance
  }
}
