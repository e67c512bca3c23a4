/*
 * Turns Bitbucket Cloud remotes into outbound links and turns browse URLs back into local
 * navigation. For revision, file and pull-request links, a path regex is picked by fetch-URL type
 * and handed to the inherited parseByPath with a builder. Inbound, parseFetchUrl wraps a
 * bitbucket.org browse URL in a BbNavigateTo. resolveLink then splits its path, finds local
 * repositories with a matching remote and keeps the first one that resolves. Line ranges come from
 * the URL fragment, and console pull-request lines are parsed by BitbucketUrls.
 */
package dravovex.calledor.link

import com.intellij.util.concurrency.annotations.RequiresBackgroundThread
import java.net.URI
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
import dravovex.calledor.console.ConsoleRefViewPr
import dravovex.calledor.console.RepoConsoleRef
import dravovex.calledor.model.config.RepoType

class BitbucketRepoProvider : AbstractLinkResolver() {

  private companion object {
    private val LOG = PluginLogs.linkLog()

    private const val HOST = "bitbucket.org"

    /**
     * URI remote paths start with a slash and scp-like ones do not, so "/team/app.git" and
     * "team/app.git" both give the groups team and app.
     */
    private val URI_PATH_PATTERN = "/(.+?)/(.+?).git".toRegex()
    private val SCP_PATH_PATTERN = "(.+?)/(.+?).git".toRegex()

    private const val LINES_PREFIX = "lines-"

    private val SRC_URL_PATTERN = ".+?://.+?/.+?/src/.+?/.+".toRegex()

    /**
     * Reluctant groups stop at the first slash. "/team/app/src/abc123/dir/A.kt" gives project
     * team, repo app, commit abc123 and path dir/A.kt, and only the path may hold slashes.
     */
    private val BROWSE_PATH_PATTERN = "/(?<projectName>.+?)/(?<repoName>.+?)/src/(?<commit>.+?)/(?<path>.+)".toRegex()

    private val LINES_PATTERN = """${LINES_PREFIX}((\d+:\d+)|(\d+)(,(\d+:\d+)|(\d+))*)""".toRegex()
    private val RANGE_PATTERN = """(\d+):(\d+)""".toRegex()
  }

  override fun matches(url: ExternalLink): Boolean {
    return when(url.type) {
      // The when has no else branch, so it must cover every FetchUrlType, and a new type needs a
      // branch here.
      FetchUrlType.URI -> url.matches(BitbucketUrlLambda(this))
      FetchUrlType.SSH -> url.matches(BitbucketSshUrlLambda(this))
    }
  }

  // HTTPS, token-authenticated and git@ remotes hosted on bitbucket.org
  internal fun isBitbucketUrl(url: String): Boolean {
    // && binds tighter than ||, so the token form needs both substrings while each of the other
    // two forms needs only one.
    return url.contains("://bitbucket.org/") ||
        url.contains("x-token-auth:") && url.contains("bitbucket.org/") ||
        url.contains("git@bitbucket.org")
  }

  internal fun isBitbucketSshUrl(url: String): Boolean {
    return url.contains("bitbucket.org:")
  }

  override val repoType: RepoType get() {
    return RepoType.BITBUCKET_CLOUD
  }

  @RequiresBackgroundThread
  override fun createRevisionLink(linkInput: LinkInput, request: BranchRequest): ExternalLinkData {
    val fetchUrl = linkInput.fetchUrl

    return parseByPath(
        fetchUrl,
        selectPathPattern(fetchUrl),
        SrcUrlBuilderLambda(this, linkInput, request, fetchUrl))
  }

  internal fun buildHttpsUrl(host: String, project: String, repo: String): String {
    return "https://$host/$project/$repo"
  }

  @RequiresBackgroundThread
  override fun createFileLink(linkInput: LinkInput, request: BranchRequest): ExternalLinkData {
    val fetchUrl = linkInput.fetchUrl

    return parseByPath(
        fetchUrl,
        selectPathPattern(fetchUrl),
        UrlBuilderLambda(this, linkInput, request, fetchUrl)
    )
  }

  private fun selectPathPattern(fetchUrl: ExternalLink): Regex {
    return if (fetchUrl.type == FetchUrlType.URI) URI_PATH_PATTERN else SCP_PATH_PATTERN
  }

  internal fun createRepoFromUrl(url: String): ExternalLinkData {
    // The URI constructor throws URISyntaxException when the built string is not valid URI syntax.
    return ExternalLinkData(RemoteUri(URI(url), repoType))
  }

  override fun parseFetchUrl(fetchUrl: String): LinkRef? {
    return if (isBitbucketUrl(fetchUrl)) {
      parseRemoteUrl(fetchUrl)
    } else null
  }

  override fun parseRemoteUrl(remoteUrl: String): LinkRef? {
    // The whole string must have a scheme, a host, a segment, "/src/", another segment and a
    // remainder; anything else gives null.
    return if (remoteUrl.matches(SRC_URL_PATTERN)) {
      BbNavigateTo(remoteUrl, NavigationKind.BROWSE)
    } else null
  }

  override fun resolveLink(ref: LinkRef, request: LinkRequest): LinkNavigationData? {
    // The cast throws ClassCastException for any other LinkRef, so refs must come from this
    // provider.
    val navigation = ref as BbNavigateTo
    val uri = URI(navigation.uri)
    // asSequence keeps this lazy: the link lambda runs on matching repositories only until one
    // gives non-null data. No path match or no result gives null.
    return parseBrowseMatch(uri, navigation)?.let { match ->
      request.findReposByRemote(BitbucketUrls.buildRepoRegex(uri, match))
          .asSequence()
          .mapNotNull(LinkInfoLambda(request, match, this, uri, navigation))
          .firstOrNull()
    }
  }

  /**
   * Extracts project, repository and file path from the path of a browse URL.
   */
  private fun parseBrowseMatch(
      uri: URI,
      ref: BbNavigateTo
  ): BbNavMatch? {
    if (ref.type != NavigationKind.BROWSE) {
      return null
    }
    // Matching runs on the decoded path, and all named groups are mandatory, so the !! lookups
    // always find a value on a match.
    return BROWSE_PATH_PATTERN.matchEntire(uri.path)?.let {
      BbNavMatch(
          projectName = it.groups["projectName"]!!.value,
          repoName = it.groups["repoName"]!!.value,
          path = it.groups["path"]!!.value
      )
    }
  }

  internal fun resolveFallbackUrl(uri: URI, repo: NavigationRepo): String? {
    return null
  }

  internal fun parseFragmentLines(uri: URI, linkKind: NavigationKind): List<LineRange> {
    return if (linkKind == NavigationKind.BROWSE) {
      // A missing fragment or a non-browse kind gives an empty list, not null.
      uri.fragment?.let {
        parseLineSpec(it)
      } ?: emptyList()
    } else emptyList()
  }


  private fun parseLineSpec(lineSpec: String): List<LineRange> {
    return BitbucketUrls.parseLineRanges(lineSpec, LINES_PATTERN, RANGE_PATTERN, ":", StripLinesPrefixLambda)
  }

  override fun parseLink(linkText: String): RepoConsoleRef? {
    return BitbucketUrls.parseCreateRequest(linkText, this::repoType)
  }

  override fun parseReference(refId: String): ConsoleRefViewPr? {
    return BitbucketUrls.parseViewRequest(refId, this::repoType)
  }

  override fun handleInput(input: CreateLinkInput): RefCreatePr {
    val fetchUrl = input.fetchUrl
    // The project and repo taken from the fetch URL form an https base on that URL's host,
    // whatever its scheme. For example, team, app and branch feature end in
    // "/team/app/pull-requests/new?source=feature".
    val data = parseByPath(
        fetchUrl,
        selectPathPattern(fetchUrl),
        { project, repo ->
          val baseUrl = buildHttpsUrl(input.fetchUrl.host, project, repo)
          createRepoFromUrl(BitbucketUrls.newPullRequestUrl(baseUrl, input.branchName))
        }
    )
    return RefCreatePr(data, input.branchName)
  }

}
