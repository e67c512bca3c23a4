/*
 * Builds Bitbucket Server browse, revision and pull-request links from a repository's fetch URL,
 * and parses Bitbucket Server browse and pull-request diff URLs back into local repositories,
 * files and line ranges. Link creation goes through fetchWith, which picks a regex by the form of
 * the fetch URL and hands the captured project and repo to a factory callback via parseByPath.
 * Parsing first classifies a URL as BROWSE or PR in parseRemoteUrl; then resolveLink matches the
 * path, looks up repositories whose remote fits, and maps them with FileHistoryLinkMapper. Each
 * factory and mapper receives this resolver, and the internal helpers build queries, base URLs and
 * line ranges.
 */
package dravovex.calledor.link

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import java.net.URI
import dravovex.common.util.LineRange
import dravovex.calledor.PluginLogs
import dravovex.calledor.model.config.RepoType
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
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef

@Suppress("ComplexInterface", "TooManyFunctions")
internal class BitbucketServerRemote : AbstractLinkResolver() {
  companion object {
    internal val LOG: Logger = PluginLogs.linksLog
    /**
     * Prefix added by buildBranchQuery and stripped again in resolveBranchRef.
     */
    private const val REFS_HEADS = "refs/heads/"
    /**
     * Lazy groups capture project and repo, so "/scm/PRJ/app.git" yields PRJ and app.
     */
    private val SCM_URL_PATTERN = "/scm/(.+?)/(.+?).git".toRegex()
    private val URL_PATTERN = "/(.+?)/(.+?).git".toRegex()
    private val GENERIC_URL_PATTERN = "(.+?)/(.+?).git".toRegex()
    private val BROWSE_CHECK_PATTERN = ".+?://.+?/projects/.+?/repos/.+?/browse/.+".toRegex()
    private val BROWSE_PATTERN = "/projects/(.+?)/repos/(.+?)/browse/(.+)".toRegex()
    private val PR_CHECK_PATTERN = ".+?://.+?/projects/.+?/repos/.+?/pull-requests/.+?/diff.*".toRegex()
    private val PR_DIFF_PATTERN = "/projects/(.+?)/repos/(.+?)/pull-requests/.+?/diff".toRegex()
    private val AT_PARAM_PATTERN = "at=(.+?)&?".toRegex()
    /**
     * Accepts single lines or ranges separated by commas, such as "10-12,15".
     */
    private val LINE_RANGE_PATTERN = "(\\d+-\\d+)|(\\d+)(,(\\d+-\\d+)|(\\d+))*".toRegex()
    private val LINE_RANGE_SPLIT_PATTERN = "(\\d+)-(\\d+)".toRegex()
    /**
     * Captures the digits of the f parameter, so "f=42" becomes one LineRange(42).
     */
    private val FILE_PARAM_PATTERN = ".*?&?f=(\\d+)&?.*?".toRegex()
  }

  override fun matches(remote: ExternalLink): Boolean {
    return remote.matches(RepoBranchCheck(this))
  }

  /**
   * Matches "bitbucket" in any case, but a URL containing lowercase "bitbucket.org" is excluded.
   */
  internal fun isBitbucketServerUrl(possibleRemoteUrl: String): Boolean {
    return possibleRemoteUrl.contains("bitbucket", true) && !possibleRemoteUrl.contains("bitbucket.org")
  }

  override val repoType: RepoType get() {
    return RepoType.BITBUCKET_SERVER
  }

  @RequiresBackgroundThread
  override fun createFileLink(repoInfo: LinkInput, branchRequest: BranchRequest): ExternalLinkData {
    val remote = repoInfo.fetchUrl
    // Uses the same pattern selection as createRevisionLink; only the factory differs.
    return fetchWith(remote, BrowseLinkFactory(this, repoInfo, branchRequest, remote))
  }

  /**
   * The scheme is always https, whatever scheme the remote uses.
   */
  internal fun buildBaseUrl(host: String, project: String, repo: String): String {
    return "https://$host/projects/$project/repos/$repo"
  }

  @RequiresBackgroundThread
  override fun createRevisionLink(repoInfo: LinkInput, branchRequest: BranchRequest): ExternalLinkData {
    val remote = repoInfo.fetchUrl
    return fetchWith(remote, BrowseLinkWithLineFactory(this, repoInfo, branchRequest, remote))
  }

  private fun fetchWith(
    remote: ExternalLink,
    function: (String, String) -> ExternalLinkData
  ): ExternalLinkData {
    return parseByPath(remote, selectUrlPattern(remote), function)
  }

  // URI remotes use the /scm/ path form or the plain project/repo path form
  private fun selectUrlPattern(remote: ExternalLink): Regex {
    return when (remote.type) {
      FetchUrlType.URI -> {
        if (remote.matches(IsHttpsUrl)) {
          SCM_URL_PATTERN
        } else if (remote.matches(IsSshUrl)) {
          URL_PATTERN
        } else {
          // A URI remote that is neither https nor ssh makes every link-creating method throw
          // instead of returning data.
          throw UnsupportedOperationException("Unsupported URL: $remote")
        }
      }
      else -> GENERIC_URL_PATTERN
    }
  }

  internal fun buildBranchQuery(branch: String): String {
    // For example, "main" becomes "?at=refs/heads/main".
    return "?at="+REFS_HEADS+branch
  }

  internal fun buildRevisionQuery(number: VcsRevisionNumber): String {
    return "?at="+number.asString()
  }

  internal fun joinNonEmpty(vararg parts: String?): String {
    // Null and empty parts are dropped, so ("a", null, "", "b") gives "ab".
    return parts.filterNotNull().filter { it.isNotEmpty() }.joinToString("")
  }

  internal fun toLinkData(input: String): ExternalLinkData {
    return ExternalLinkData(RemoteUri(URI(input), repoType))
  }

  override fun parseFetchUrl(fetchUrl: String): LinkRef? {
    // Only this entry point checks the host; parseRemoteUrl checks the path shape alone.
    return if (isBitbucketServerUrl(fetchUrl)) {
      parseRemoteUrl(fetchUrl)
    } else {
      null
    }
  }

  override fun parseRemoteUrl(remoteUrl: String): LinkRef? {
    return when {
      // Both checks need a scheme and a host; a URL that fits both is treated as BROWSE because
      // BROWSE is tested first.
      remoteUrl.matches(BROWSE_CHECK_PATTERN) -> BitbucketNavigation(remoteUrl, NavigationKind.BROWSE)
      remoteUrl.matches(PR_CHECK_PATTERN) -> BitbucketNavigation(remoteUrl, NavigationKind.PR)
      else -> null
    }
  }

  override fun resolveLink(reference: LinkRef, request: LinkRequest): LinkNavigationData? {
    // The reference must come from this resolver's parsing, or the cast throws.
    reference as BitbucketNavigation
    val url = URI(reference.uri)
    // A path that fits neither pattern resolves to no link.
    val pathParts = matchPathParts(url, reference) ?: return null
    // The sequence is lazy, so mapping stops at the first repository that yields navigation data.
    return request.findReposByRemote(BitbucketUrls.buildRepoRegex(url, pathParts))
      .asSequence()
      .mapNotNull(FileHistoryLinkMapper(request, pathParts, this, url, reference))
      .firstOrNull()
  }

  private fun matchPathParts(url: URI, navigation: BitbucketNavigation): RepoPathMatch? {
    return if (navigation.type == NavigationKind.BROWSE) {
      BROWSE_PATTERN.matchEntire(url.path)?.let {
        // For example, "/projects/PRJ/repos/app/browse/src/Main.kt" gives PRJ, app and
        // src/Main.kt.
        RepoPathMatch(it.groupValues[1], it.groupValues[2], it.groupValues[3])
      }
    } else {
      PR_DIFF_PATTERN.matchEntire(url.path)?.let {
        // For pull request diffs the file path comes from the URL fragment; a PR link without a
        // fragment resolves to no link.
        url.fragment?.let { fragment -> RepoPathMatch(it.groupValues[1], it.groupValues[2], fragment) }
      }
    }
  }

  // Maps a branch from the "at" query parameter to its remote tracking ref
  internal fun resolveBranchRef(query: String?, repo: NavigationRepo): String? {
    return if (query == null) {
      null
    } else {
      AT_PARAM_PATTERN.matchEntire(query)?.let {
        val possibleRef = it.groupValues[1]
        // For example, "refs/heads/feature" on remote origin becomes
        // "refs/remotes/origin/feature"; values without that prefix, such as a revision, pass
        // through unchanged.
        if (possibleRef.contains(REFS_HEADS)) {
          "refs/remotes/${repo.remote.name}/${possibleRef.substring(REFS_HEADS.length)}"
        } else {
          possibleRef
        }
      }
    }
  }

  internal fun extractLineNumbers(url: URI, kind: NavigationKind): List<LineRange> {
    return if (kind === NavigationKind.BROWSE) {
      // Browse links carry lines in the fragment, such as "#10-12"; PR links carry the line in the
      // query. A missing part gives an empty list.
      url.fragment?.let { parseLineRange(it) } ?: emptyList()
    } else {
      url.query?.let { parseFileQuery(it) } ?: emptyList()
    }
  }

  private fun parseLineRange(rangeExpression: String): List<LineRange> {
    return BitbucketUrls.parseLineRanges(rangeExpression, LINE_RANGE_PATTERN, LINE_RANGE_SPLIT_PATTERN, "-")
  }

  private fun parseFileQuery(query: String): List<LineRange> {
    // A query that lacks f gives an empty list; a number beyond the Int range makes toInt throw.
    return FILE_PARAM_PATTERN.matchEntire(query)?.let { match ->
      listOf(LineRange(match.groupValues[1].toInt()))
    } ?: emptyList()
  }

  override fun parseLink(link: String): RepoConsoleRef? {
    // The fallback wraps this resolver and is handed to the shared parser.
    val fallback = RepoTypeGetterB(this)
    return BitbucketUrls.parseCreateRequest(link, fallback)
  }

  override fun parseReference(ref: String): ConsoleRefViewPr? {
    val fallback = RepoTypeGetterC(this)
    return BitbucketUrls.parseViewRequest(ref, fallback)
  }

  override fun handleInput(input: CreateLinkInput): RefCreatePr {
    // Uses the same URL-pattern selection as link creation, so an unsupported URI throws here as
    // well.
    val data = fetchWith(input.fetchUrl, PullRequestRefLinkFactory(this, input))
    return RefCreatePr(data, input.branchName)
  }
}
