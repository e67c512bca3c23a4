/*
 * Supplies a base RepoHandler in which every lookup returns null, plus shared helpers for
 * subclasses. The parse helpers match an ExternalLink against a two-group regex and pass both
 * groups to a builder. resolveCommit turns a LinkInput into a branch or revision string, or into a
 * MissingReason.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import dravovex.common.util.LineRangeSet
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef

abstract class AbstractLinkResolver : RepoHandler {
  /**
   * Each RepoHandler operation defaults to null, so a subclass overrides only the ones its host
   * supports.
   */
  override fun parseReference(reference: String): ConsoleRefViewPr? {
    return null
  }

  override fun parseFetchUrl(url: String): LinkRef? {
    return null
  }

  override fun parseRemoteUrl(url: String): LinkRef? {
    return null
  }

  override fun resolveLink(link: LinkRef, request: LinkRequest): LinkNavigationData? {
    return null
  }

  override fun parseLink(url: String): RepoConsoleRef? {
    return null
  }

  override fun handleInput(input: CreateLinkInput): RefCreatePr? {
    return null
  }

  protected fun parseByPath(
    link: ExternalLink,
    regex: Regex,
    function: (String, String) -> ExternalLinkData
  ): ExternalLinkData {
    return link.parseMatch(regex, ExternalLink::matchPath, function)
  }

  protected fun parseBySshUrl(
    link: ExternalLink,
    regex: Regex,
    function: (String, String) -> ExternalLinkData
  ): ExternalLinkData {
    return link.parseMatch(regex, ExternalLink::matchSshUrl, function)
  }

  /**
   * The matcher picks which form of the link is tested. The regex needs at least two groups: a
   * path "team/app.git" matched by "(.+)/(.+)\.git" calls builder("team", "app").
   */
  private fun ExternalLink.parseMatch(
    regex: Regex,
    matcher: ExternalLink.(Regex) -> MatchResult?,
    builder: (String, String) -> ExternalLinkData
  ): ExternalLinkData {
    val result = this.matcher(regex)
    return if (result != null) {
      builder(result.groupValues[1], result.groupValues[2])
    } else {
      // A failed match still yields data, carrying NO_REGEX_MATCH instead of null.
      ExternalLinkData(MissingReason.NO_REGEX_MATCH)
    }
  }

  /**
   * Gives null when there is no line number, so callers can leave out the line part. For example,
   * 12 with { "#L$it" } gives "#L12".
   */
  fun formatLineNumber(input: LinkInput, format: (Int) -> String): String? {
    return input.lineNumber?.let(format)
  }

  /**
   * The background-thread annotation matters because this asks BranchRequest which branches
   * contain the revision.
   */
  @RequiresBackgroundThread
  fun resolveCommit(
    input: LinkInput,
    branches: BranchRequest,
    formatRevision: (VcsRevisionNumber) -> String,
    formatBranch: (String) -> String
  ): LineRangeSet<String, MissingReason> = with(input) {
    // A NULL revision gives NO_REFERENCE, and a revision in no branch gives NO_REMOTE_COMMIT. If
    // the found branches include "origin/main" and that is the tracked remote branch, the result
    // is formatBranch("main"); otherwise it is the formatted revision.
    if (this.revisionNumber != VcsRevisionNumber.NULL) {
      val foundBranches = branches.branchesContaining(this.repository, this.revisionNumber)
      if (foundBranches.isNotEmpty()) {
        // prefer the tracked remote branch when it contains the revision
        this.remoteBranch?.takeIf { foundBranches.contains(it.nameForLocalOperations) }?.let {
          LineRangeSet.of(formatBranch(it.nameForRemoteOperations))
        } ?: LineRangeSet.of(formatRevision(this.revisionNumber))
      } else {
        LineRangeSet.missing(MissingReason.NO_REMOTE_COMMIT)
      }
    } else {
      LineRangeSet.missing(MissingReason.NO_REFERENCE)
    }
  }
}
