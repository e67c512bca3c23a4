/*
 * Builds GitLab links to files, trees and new merge requests from a fetch URL, and reads GitLab
 * blob URLs and merge-request console lines back. Outgoing links split the fetch URL into project
 * and repository with a regex picked by the URL's form, then join them into an https base.
 * resolveLink runs the other way: it splits a blob URL's path and asks the LinkRequest for a
 * matching repository, file and head revision.
 */
package dravovex.calledor.detect.gitlab

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import java.net.URI
import dravovex.common.log.debug
import dravovex.common.util.LineRange
import dravovex.calledor.PluginLogs
import dravovex.calledor.detect.AbstractLinkResolver
import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.CreateLinkInput
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.FetchUrlType
import dravovex.calledor.detect.LinkInput
import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRef
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.RefCreatePr
import dravovex.calledor.detect.RemoteUri
import dravovex.calledor.detect.github.GhNavMatch
import dravovex.calledor.detect.github.GitHubRegexFactory
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType

class GitLabRepoProvider : AbstractLinkResolver() {
  companion object {
    private val log: Logger = PluginLogs.linkResolverLog()
    private const val gitlabHost = "gitlab.com"

    /**
     * Groups may nest, so the project takes everything up to the last segment.
     */
    private val uriPathRegex = Regex("/(.+)/(.+?).git")
    /**
     * For scp-style paths, which have no leading slash; the greedy first group runs to the last
     * slash, so group/sub/repo.git gives project group/sub and repository repo.
     */
    private val repoPathRegex = Regex("(.+)/(.+?).git")
    private val blobUrlRegex = Regex(".+?://.+?/.+/-/blob/.+?/.+")
    /**
     * Applied to the URI path only; the lazy ref stops at its first slash, so
     * /g/p/-/blob/main/src/A.kt gives ref main and path src/A.kt.
     */
    private val blobUrlPartsRegex = Regex("/(?<projectName>.+)/(?<repoName>.+?)/-/blob/(?<ref>.+?)/(?<path>.+)")
    /**
     * Accepts an L<start>-<end> range or a single L<n> anchor.
     */
    private val lineFragmentRegex = Regex("L(\\d+)(-(\\d+))?")

    /**
     * The whole console line must match; the text before the comma is the branch.
     */
    private val mergeRequestRegex = Regex("To create a merge request for (.+), visit:")
  }

  /**
   * Compares the host exactly, so only gitlab.com remotes are handled here.
   */
  override fun matches(link: ExternalLink): Boolean = link.host == gitlabHost
  override val repoType: RepoType
    get() = RepoType.GITLAB

  /**
   * The fragment is added only when formatLineNumber gives text; a line text of 12 becomes #L12.
   */
  @RequiresBackgroundThread
  override fun createFileLink(input: LinkInput, request: BranchRequest): ExternalLinkData {
    return buildLink(input, request) { base, ref ->
      "$base/-/blob/$ref/${input.relativePath}" + (formatLineNumber(input) { "#L$it" } ?: "")
    }
  }

  @RequiresBackgroundThread
  override fun createRevisionLink(input: LinkInput, request: BranchRequest): ExternalLinkData {
    return buildLink(input, request) { base, ref -> "$base/-/tree/$ref" }
  }

  /**
   * parseByPath supplies project and repository, resolveCommit supplies the ref as text, and url
   * joins them with the https base; a failed resolution returns its error instead of a link.
   */
  private fun buildLink(input: LinkInput, request: BranchRequest, url: (String, String) -> String): ExternalLinkData {
    val link = input.fetchUrl
    return parseByPath(link, pickRepoPathRegex(link)) { project, repo ->
      val result = resolveCommit(input, request, { it.asString() }, { it })
      if (result.isSuccess) {
        createLink(url(buildHttpsUrl(link.host, project, repo), result.value))
      } else {
        ExternalLinkData(result.error)
      }
    }
  }

  /**
   * Always https whatever the fetch URL's scheme, so ssh remotes still yield browser links.
   */
  private fun buildHttpsUrl(host: String, project: String, repo: String): String = "https://$host/$project/$repo"

  private fun pickRepoPathRegex(link: ExternalLink): Regex = if (link.type == FetchUrlType.URI) {
    uriPathRegex
  } else {
    repoPathRegex
  }

  /**
   * The URI constructor throws URISyntaxException when the joined text is not a valid URI, such as
   * a path holding a space.
   */
  private fun createLink(url: String): ExternalLinkData = ExternalLinkData(RemoteUri(URI(url), repoType))

  override fun parseFetchUrl(url: String): LinkRef? = if (url.contains("://$gitlabHost/")) parseRemoteUrl(url) else null

  /**
   * Only blob links (scheme, host, project path, /-/blob/, ref, path) count.
   */
  override fun parseRemoteUrl(url: String): LinkRef? = if (blobUrlRegex.matches(url)) GitLabRemoteUrl(url) else null

  /**
   * Repositories are tried in the order returned, and the first with both a file and a revision
   * wins; otherwise null.
   */
  override fun resolveLink(link: LinkRef, request: LinkRequest): LinkNavigationData? {
    val fileUrl = URI(link.uri)
    val parts = blobUrlPartsRegex.matchEntire(fileUrl.path) ?: return null
    val match = GhNavMatch(parts.groups["projectName"]!!.value, parts.groups["repoName"]!!.value, parts.groups["path"]!!.value)
    // The ref of the URL is not read; the revision falls back to the current branch head.
    return request.findReposByRemote(GitHubRegexFactory.buildRemoteRegex(fileUrl, match)).asSequence().mapNotNull { repo ->
      val filePath = request.findFile(repo.repository, match.path)
      val revision = request.resolveRevision(repo.repository, null)
      log.debug { "File path for ${match.path} is $filePath at $revision" }
      if (filePath != null && revision != null) {
        LinkNavigationData(filePath, revision, parseLineRange(fileUrl)?.start, repoType)
      } else {
        null
      }
    }.firstOrNull()
  }

  /**
   * #L7 yields 7 to 7 and #L7-9 yields 7 to 9; any other fragment yields null, and a number beyond
   * Int range throws NumberFormatException.
   */
  private fun parseLineRange(uri: URI): LineRange? = uri.fragment?.let { lineFragmentRegex.matchEntire(it) }?.let {
    val start = it.groupValues[1].toInt()
    LineRange(start, it.groupValues[3].toIntOrNull() ?: start)
  }

  /**
   * For To create a merge request for feature/x, visit: the branch is feature/x.
   */
  override fun parseLink(url: String): RepoConsoleRef? =
    mergeRequestRegex.matchEntire(url)?.let { RepoConsoleRef(repoType, it.groupValues[1]) }

  /**
   * No commit is resolved here; %5B and %5D are the encoded brackets of
   * merge_request[source_branch], and the branch name follows as it is.
   */
  override fun handleInput(input: CreateLinkInput): RefCreatePr {
    val fetchUrl = input.fetchUrl
    val link = parseByPath(fetchUrl, pickRepoPathRegex(fetchUrl)) { project, repo ->
      createLink(buildHttpsUrl(fetchUrl.host, project, repo) +
          "/-/merge_requests/new?merge_request%5Bsource_branch%5D=" + input.branchName)
    }
    return RefCreatePr(link, input.branchName)
  }
}

/**
 * Holds a GitLab blob URL string, unchanged.
 */
internal class GitLabRemoteUrl(override val uri: String) : LinkRef
