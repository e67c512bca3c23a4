/*
 * Turns a RepoStatus into the short ahead/behind text of a presentation type. CommitDisplayModes
 * holds one mode per supported StatusPresenterType, and each mode's lambda gets only the two
 * counts.
 */
package dravovex.calledor.ui

import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.status.RepoStatus

/**
 * A way of writing how many commits a branch is ahead of and behind its remote branch.
 */
class CommitDisplayMode(val presenterName: String, private val aheadBehind: (Int, Int) -> String) {
  fun format(status: RepoStatus): String = aheadBehind(status.ahead, status.behind)
}

object CommitDisplayModes {
  private val modes = mapOf(
    StatusPresenterType.ARROWS to CommitDisplayMode(StatusPresenterType.ARROWS.name) { ahead, behind -> "↑$ahead ↓$behind" },
    StatusPresenterType.TEXT to CommitDisplayMode(StatusPresenterType.TEXT.name) { ahead, behind ->
      MessageBundle.message("status.ahead.behind.text", ahead, behind)
    }
  )

  /**
   * getValue throws NoSuchElementException for a type that has no entry in the map.
   */
  fun of(type: StatusPresenterType): CommitDisplayMode = modes.getValue(type)

  /**
   * The modes come back in insertion order: ARROWS, then TEXT.
   */
  fun all(): List<CommitDisplayMode> = modes.values.toList()
}
