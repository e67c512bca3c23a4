/*
 * Runs git blame on one file and turns its output into one CommitInfo per line, in file order.
 * parse collects the fields of each line's header in a map. When it reaches the tab-prefixed
 * content line, it emits a CommitInfo and starts a new map. A failed command yields an empty list.
 */
package dravovex.calledor.revision

import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import git4idea.GitRevisionNumber
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import git4idea.repo.GitRepository
import java.time.Instant
import java.time.ZoneOffset
import java.time.ZonedDateTime

/**
 * The blame of a file from git: one commit a line, with NULL revision for lines not committed yet.
 */
object GitBlame {
  private val notCommitted = Regex("0+")

  fun blame(project: Project, repository: GitRepository, file: VirtualFile): List<CommitInfo> {
    val handler = GitLineHandler(project, repository.root, GitCommand.BLAME)
    // --line-porcelain repeats the full header before every line, so each line parses on its own;
    // "--" makes git read the path as a path even when it starts with "-".
    handler.addParameters("--line-porcelain", "--", file.path)
    val result = Git.getInstance().runCommand(handler)
    // A failed command and a file with no lines both give an empty list.
    return if (result.success()) parse(result.output) else emptyList()
  }

  /** Parses `git blame --line-porcelain`: a header of fields for every line, then the line itself. */
  fun parse(output: List<String>): List<CommitInfo> {
    val commits = mutableListOf<CommitInfo>()
    var fields = mutableMapOf<String, String>()
    for (line in output) {
      // In porcelain output only the content line starts with a tab; it ends the current header,
      // and its text is not kept.
      if (line.startsWith("\t")) {
        commits.add(commitOf(fields))
        fields = mutableMapOf()
      } else if (fields.isEmpty()) {
        // The first header line is the hash followed by line numbers; only the text before the
        // first space is stored.
        fields["hash"] = line.substringBefore(' ')
      } else {
        // Other header lines are "key value": "author-time 1700000000" stores "1700000000" under
        // "author-time", and a line with no space, such as "boundary", stores "".
        fields[line.substringBefore(' ')] = line.substringAfter(' ', "")
      }
    }
    return commits
  }

  private fun commitOf(fields: Map<String, String>): CommitInfo {
    val hash = fields["hash"].orEmpty()
    // git reports lines that are not committed yet with a hash of only zeros; those get
    // VcsRevisionNumber.NULL.
    val revision: VcsRevisionNumber = if (notCommitted.matches(hash)) VcsRevisionNumber.NULL else GitRevisionNumber(hash)
    return CommitInfo(
      revision,
      fields["author"].orEmpty(),
      fields["author-mail"].orEmpty().removeSurrounding("<", ">"),
      timeOf(fields["author-time"], fields["author-tz"]),
      timeOf(fields["committer-time"], fields["committer-tz"]),
      fields["summary"]
    )
  }

  /**
   * A missing or non-numeric time gives epoch second 0, and a missing zone gives UTC; a zone such
   * as "+0200" parses as a ±hhmm offset.
   */
  private fun timeOf(seconds: String?, zone: String?): ZonedDateTime =
    Instant.ofEpochSecond(seconds?.toLongOrNull() ?: 0).atZone(zone?.let { ZoneOffset.of(it) } ?: ZoneOffset.UTC)
}
