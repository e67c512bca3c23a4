/*
 * Turns local files and revisions into GitHub web links, and turns GitHub blob URLs back into
 * local file positions. Going outward, parseByPath splits the fetch URL into project and
 * repository, resolveCommit supplies the commit, and the code assembles https blob, tree or
 * pull/new URLs. Going inward, parseRemoteUrl accepts blob URLs. resolveLink then extracts
 * project, repo and path, finds local repositories with a matching remote, and returns the first
 * one that has both the file and a revision. It also extracts the branch name from a console line
 * that offers to create a pull request.
 */
package dravovex.calledor.detect.github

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
import dravovex.calledor.detect.NavigationRepo
import dravovex.calledor.detect.RefCreatePr
import dravovex.calledor.detect.RemoteUri
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType

class GitHubRepoProvider : AbstractLinkResolver() {
  companion object {
    private val log: Logger = PluginLogs.linkResolverLog()
    private const val githubHost = "github.com"

    /**
     * Fetch-URL patterns that capture project and repository; the first expects a leading slash,
     * as in a URI path, and the second does not.
     */
    private val uriPathRegex = Regex("/(.+?)/(.+?).git")
    private val repoPathRegex = Regex("(.+?)/(.+?).git")
    private val blobUrlRegex = Regex(".+?://.+?/.+?/blob/.+?/.+")
    /**
     * Lazy groups make ref stop at the first slash after blob, so for /p/r/blob/main/src/A.kt ref
     * is main and path is src/A.kt.
     */
    private val blobUrlPartsRegex = Regex("/(?<projectName>.+?)/(?<repoName>.+?)/blob/(?<ref>.+?)/(?<path>.+)")
    /**
     * Accepts only L<n> or L<n>-L<m> fragments, matched whole.
     */
    private val lineFragmentRegex = Regex("(L\\d+-L\\d+)|(L\\d+)")
    private val lineRangeRegex = Regex("L(\\d+)-L(\\d+)")

    private val pullRequestRegex = Regex("Create a pull request for '(.+)' on GitHub by visiting:")
  }

  override fun matches(link: ExternalLink): Boolean = link.host == githubHost
  override val repoType: RepoType
    get() = RepoType.GITHUB

  @RequiresBackgroundThread
  override fun createFileLink(input: LinkInput, branchRequest: BranchRequest): ExternalLinkData {
    val link = input.fetchUrl
    val repoPathRegex = pickRepoPathRegex(link)
    return parseByPath(link, repoPathRegex) { project, repo ->
      val result = resolveCommit(input, branchRequest, { it.asString() }, { it })
      if (result.isSuccess) {
        val commitHash = result.value
        val revision = "/$commitHash"
        // A null result from formatLineNumber leaves the URL without an anchor.
        val lineAnchor = formatLineNumber(input) { "#L$it" } ?: ""
        createLink(
          buildHttpsUrl(link.host, project, repo) + "/blob" + revision + "/" + input.relativePath + lineAnchor)
      } else {
        ExternalLinkData(result.error)
      }
    }
  }

  private fun buildHttpsUrl(host: String, project: String, repo: String): String = "https://$host/$project/$repo"

  @RequiresBackgroundThread
  override fun createRevisionLink(input: LinkInput, branchRequest: BranchRequest): ExternalLinkData {
    val link = input.fetchUrl
    val repoPathRegex = pickRepoPathRegex(link)
    return parseByPath(link, repoPathRegex) { project, repo ->
      val result = resolveCommit(input, branchRequest, { it.asString() }, { it })
      if (result.isSuccess) {
        createLink(buildHttpsUrl(link.host, project, repo) + "/tree/" + result.value)
      } else {
        ExternalLinkData(result.error)
      }
    }
  }

  /**
   * URI-type fetch URLs get the leading-slash pattern; every other type gets the pattern without
   * it.
   */
  private fun pickRepoPathRegex(link: ExternalLink): Regex = if (link.type == FetchUrlType.URI) {
    uriPathRegex
  } else {
    repoPathRegex
  }

  private fun createLink(url: String): ExternalLinkData = ExternalLinkData(RemoteUri(URI(url), repoType))

  override fun parseFetchUrl(url: String): LinkRef? = if (isGitHubUrl(url)) {
    GitHubRemoteUrl(url)
  } else {
    null
  }

  /**
   * Requires the literal ://github.com/, so only scheme-style URLs qualify and user@host:path
   * forms are rejected.
   */
  private fun isGitHubUrl(url: String): Boolean = url.contains("://$githubHost/")

  /**
   * Needs a scheme, a host, two segments, then a blob segment followed by a ref and a path.
   */
  override fun parseRemoteUrl(url: String): LinkRef? = if (blobUrlRegex.matches(url)) {
    GitHubRemoteUrl(url)
  } else {
    null
  }

  override fun resolveLink(linkRef: LinkRef, request: LinkRequest): LinkNavigationData? {
    // Callers must pass a reference produced by this provider; any other LinkRef type throws
    // ClassCastException.
    val remoteUrl = (linkRef as GitHubRemoteUrl)
    val fileUrl = URI(remoteUrl.uri)
    val fileUrlParts = parseMatch(fileUrl) ?: return null
    val urlRegex = GitHubRegexFactory.buildRemoteRegex(fileUrl, fileUrlParts)
    val matchingRepos = request.findReposByRemote(urlRegex)
    // The sequence is lazy, so repositories after the first one that yields both a file and a
    // revision are never examined.
    val navigationData = matchingRepos.asSequence().mapNotNull { repo ->
      val filePath = request.findFile(repo.repository, fileUrlParts.path)
      log.debug { "File path for ${fileUrlParts.path} is: $filePath" }
      val ref = resolveRef(fileUrl, repo)
      val revision = request.resolveRevision(repo.repository, ref)
      log.debug { "Revision for ${fileUrlParts.path} is $revision" }
      if (filePath != null && revision != null) {
        // Uses the start of the smallest parsed range, or null when there is no usable fragment.
        val line = parseLineRanges(fileUrl).minOrNull()?.start
        LinkNavigationData(filePath, revision, line, repoType)
      } else {
        null
      }
    }.firstOrNull()
    return navigationData
  }

  private fun parseMatch(uri: URI): GhNavMatch? {
    val path = uri.path
    return blobUrlPartsRegex.matchEntire(path)?.let { result ->
      val group = result.groups as MatchNamedGroupCollection
      GhNavMatch(
        group["projectName"]!!.value,
        group["repoName"]!!.value,
        group["path"]!!.value)
    }
  }

  private fun resolveRef(uri: URI, repo: NavigationRepo): String? {
    // branch name is not detected from the URL
    return null
  }

  /**
   * Parses the fragment: #L5 yields one range at 5, and #L3-L7 yields a range from 3 to 7; a
   * missing or other fragment gives an empty list.
   */
  private fun parseLineRanges(uri: URI): List<LineRange> {
    uri.fragment?.let { fragment ->
      return lineFragmentRegex.matchEntire(fragment)?.let {
        if (fragment.contains("-")) {
          lineRangeRegex.matchEntire(fragment)?.let { result ->
            listOf(LineRange(result.groupValues[1].toInt(), result.groupValues[2].toInt()))
          }
        } else {
          listOf(LineRange(fragment.substring(1).toInt()))
        }
      } ?: emptyList()
    }
    return emptyList()
  }

  override fun parseLink(input: String): RepoConsoleRef? {
    // The whole line must match, and the quoted text becomes the branch name, so ...for 'feature'
    // on GitHub... gives feature.
    pullRequestRegex.matchEntire(input)?.let { result ->
      val branchName = result.groupValues[1]
      return RepoConsoleRef(repoType, branchName)
    }
    return null
  }

  override fun handleInput(input: CreateLinkInput): RefCreatePr {
    val fetchUrl = input.fetchUrl
    val link = parseByPath(fetchUrl, pickRepoPathRegex(fetchUrl)) { project, repo ->
      createLink(buildHttpsUrl(fetchUrl.host, project, repo) + "/pull/new/" + input.branchName)
    }
    return RefCreatePr(link, input.branchName)
  }
}
