package dravovex.calledor.revision

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import java.time.ZonedDateTime

/**
 * The commit that last changed a line, as git blame tells it, and its texts as the blame shows them:
 * author and timestamp as configured, the subject, or a summary that stands for all of them.
 */
data class CommitInfo(
  val revision: VcsRevisionNumber,
  val authorName: String,
  val authorEmail: String,
  private val authored: ZonedDateTime,
  private val committed: ZonedDateTime,
  val subject: String?,
  val author: String? = null,
  val timestamp: String? = null,
  val relativeTime: Boolean = false,
  val summary: String? = null
) {
  fun authorTime(): ZonedDateTime = authored

  fun committerTime(): ZonedDateTime = committed

  /** The whole text in one piece. */
  val text: String
    get() = summary ?: (listOfNotNull(author, timestamp).joinToString(", ") + (subject?.let { " • $it" } ?: ""))
}
