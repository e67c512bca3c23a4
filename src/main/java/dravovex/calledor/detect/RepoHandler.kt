package dravovex.calledor.detect

import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType

/**
 * One hosting site: recognises its fetch URLs, builds links to files and revisions on it, and reads
 * its own URLs and console lines back.
 */
interface RepoHandler {
  val repoType: RepoType

  /** Whether the fetch URL belongs to this hosting site. */
  fun matches(link: ExternalLink): Boolean

  /** A link to the file of the input, at the line when the input has one. */
  @RequiresBackgroundThread
  fun createFileLink(input: LinkInput, request: BranchRequest): ExternalLinkData

  /** A link to the repository at the revision of the input. */
  @RequiresBackgroundThread
  fun createRevisionLink(input: LinkInput, request: BranchRequest): ExternalLinkData

  /** A "view pull request" console line. */
  fun parseReference(reference: String): ConsoleRefViewPr?

  /** A URL of this site, recognised by its host. */
  fun parseFetchUrl(url: String): LinkRef?

  /** A URL of this site, recognised by its shape only. */
  fun parseRemoteUrl(url: String): LinkRef?

  /** The local file, revision and line that a parsed URL points at. */
  fun resolveLink(link: LinkRef, request: LinkRequest): LinkNavigationData?

  /** A "create pull request" console line. */
  fun parseLink(url: String): RepoConsoleRef?

  /** The new-pull-request link for a branch. */
  fun handleInput(input: CreateLinkInput): RefCreatePr?
}
