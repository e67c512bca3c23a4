/*
 * Bundles the file, repository, fetch URL, relative path and revision that a link is built from,
 * with an optional remote branch and line.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import git4idea.GitRemoteBranch
import git4idea.repo.GitRepository

data class LinkInput(
  val file: VirtualFile,
  val repository: GitRepository,
  val fetchUrl: ExternalLink,
  val relativePath: String,
  val revisionNumber: VcsRevisionNumber,
  val remoteBranch: GitRemoteBranch? = null,
  val lineNumber: Int? = null
) {
  /**
   * Copies every field but replaces the line number, leaving this instance unchanged.
   */
  fun withLineNumber(line: Int): LinkInput {
    return LinkInput(file, repository, fetchUrl, relativePath, revisionNumber, remoteBranch, line)
  }

  fun hasRevision(): Boolean {
    return revisionNumber != VcsRevisionNumber.NULL
  }
}
