package dravovex.calledor.outdated

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataKey

/**
 * Hands the blame line that an action was invoked on, if any, to a consumer.
 */
object ActionEventDispatcher {
  val BLAME_LINE: DataKey<BlameLine> = DataKey.create("calledor.blameLine")

  fun dispatch(event: AnActionEvent, consumer: (BlameLine) -> Unit) {
    event.getData(BLAME_LINE)?.let(consumer)
  }
}

/**
 * A zero-based editor line and the branch its blame names.
 */
data class BlameLine(val lineNumber: Int, val branch: BlameBranch)

data class BlameBranch(val name: String?)
