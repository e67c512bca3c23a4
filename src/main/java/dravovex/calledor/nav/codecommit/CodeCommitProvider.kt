/*
 * Turns CodeCommit Git fetch URLs into AWS console web links, and resolves console links back to
 * local files. For outgoing links, the fetch URL, REPO_URL_PATTERN and a factory object are handed
 * to parseBySshUrl. buildRepoUrl and buildBrowseUrl assemble the console addresses. For incoming
 * links, parseFetchUrl or parseRemoteUrl first wraps a console URL in CcNavigateTo. resolveLink
 * then splits it into region, repository and path, selects the local repositories whose remote
 * matches CodeCommitRegexes, and maps the first hit to navigation data.
 */
package dravovex.calledor.nav.codecommit

import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.queryParameters
import java.net.URI
import dravovex.common.util.LineRange
import dravovex.common.util.UriUtil
import dravovex.calledor.PluginLogs
import dravovex.calledor.detect.AbstractLinkResolver
import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.CreateLinkInput
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput
import dravovex.calledor.detect.RemoteUri
import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRef
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.NavigationRepo
import dravovex.calledor.detect.RefCreatePr
import dravovex.calledor.model.config.RepoType

class CodeCommitProvider : AbstractLinkResolver() {

  internal companion object {
    internal val LOG: Logger = PluginLogs.linksLogger()
    private const val CONSOLE_HOST = "console.aws.amazon.com"
    private const val REPOSITORIES_PATH = "codesuite/codecommit/repositories"
    private const val REFS_HEADS_PREFIX = "refs/heads/"
    /**
     * Matches any string that contains git-codecommit followed later by amazonaws.com.
     */
    internal val CODECOMMIT_PATTERN = Regex(".*git-codecommit.+amazonaws.com.*")
    private val REPO_URL_PATTERN = Regex(".+git-codecommit\\.(.+?)\\.amazonaws.+/repos/(.+)")
    private val CONSOLE_CODECOMMIT_PATTERN = Regex(".+?\\.console\\.aws\\.amazon\\.com/.+?codecommit.+")
    private val CONSOLE_HOST_PATTERN = Regex(".+?\\.console\\.aws\\.amazon\\.com")
    /**
     * For /codesuite/codecommit/repositories/demo/browse/refs/heads/main/--/src/App.kt, repoName
     * is demo and path is src/App.kt. The greedy .+ makes path start after the last /--/.
     */
    private val BROWSE_PATTERN = Regex("/.+?codecommit/repositories/(?<repoName>.+?)/browse.+/--/(?<path>.+)")
    /**
     * Only a whole value such as 5-12 matches, so a single number yields no range.
     */
    private val LINES_PATTERN = Regex("(\\d+)-(\\d+)")
  }

  override fun matches(url: ExternalLink): Boolean = url.matches(BranchNameMatcher)

  override val repoType: RepoType get() = RepoType.AWS_CODE_COMMIT

  internal fun buildRepoUrl(region: String, repoName: String): String {
    return "https://$region.$CONSOLE_HOST/$REPOSITORIES_PATH/$repoName"
  }

  internal fun buildBrowseUrl(
    region: String,
    repoName: String,
    branch: String,
    path: String,
    selection: String
  ): String {
    // selection is appended right after the region value, so it must start with its own &
    // separator or be empty.
    return buildRepoUrl(region, repoName) + "/browse/$branch/--/$path?region=$region$selection"
  }

  internal fun toLinkData(url: String): ExternalLinkData {
    // Throws URISyntaxException when url is malformed.
    return ExternalLinkData(RemoteUri(URI(url), repoType))
  }

  /**
   * The file at its branch or revision, with the line selected when there is one.
   */
  override fun createFileLink(input: LinkInput, req: BranchRequest): ExternalLinkData {
    return parseBySshUrl(input.fetchUrl, REPO_URL_PATTERN, PullRequestLinkFactory(this, input, req))
  }

  override fun createRevisionLink(input: LinkInput, req: BranchRequest): ExternalLinkData {
    return parseBySshUrl(input.fetchUrl, REPO_URL_PATTERN, BrowseLinkFactory(this, input, req))
  }

  /**
   * Returns null when UriUtil.parse returns null or the URL is not a console CodeCommit link. The
   * stored string is the parsed URI's form, whereas parseRemoteUrl keeps the raw text.
   */
  override fun parseFetchUrl(fetchUrl: String): LinkRef? = UriUtil.parse(fetchUrl)?.let { uri ->
    if (CONSOLE_CODECOMMIT_PATTERN.matches(fetchUrl)) {
      CcNavigateTo(uri.toString())
    } else null
  }

  override fun parseRemoteUrl(remoteUrl: String): LinkRef? = if (remoteUrl.matches(CONSOLE_CODECOMMIT_PATTERN)) {
    CcNavigateTo(remoteUrl)
  } else null

  /**
   * The cast requires ref to be a CcNavigateTo. Repositories are checked lazily, and the first one
   * FileRevisionMapper maps to non-null wins. The result is null when the URL yields no match or
   * no repository maps.
   */
  override fun resolveLink(ref: LinkRef, req: LinkRequest): LinkNavigationData? = (ref as CcNavigateTo).let {
    val uri = URI(it.uri)
    parseMatch(uri)?.let { match ->
      val pattern = CodeCommitRegexes.toRegex(match)
      req.findReposByRemote(pattern).asSequence().mapNotNull(FileRevisionMapper(req, match, this, uri)).firstOrNull()
    }
  }

  private fun parseMatch(uri: URI): CcNavMatch? {
    return if (CONSOLE_HOST_PATTERN.matchEntire(uri.host) != null) {
      val repoAndPath = BROWSE_PATTERN.matchEntire(uri.path)?.let { result ->
        val groups = result.groups as MatchNamedGroupCollection
        // Both named groups are mandatory in BROWSE_PATTERN, so every match has them.
        RepoAndPath(groups["repoName"]!!.value, groups["path"]!!.value)
      }
      val region = uri.queryParameters["region"]
      // The console host, the browse path and the region query parameter must all be present,
      // otherwise there is no match.
      if (repoAndPath != null && region != null) {
        CcNavMatch(region, repoAndPath.repoName, repoAndPath.path)
      } else null
    } else null
  }

  internal fun remoteUrl(uri: URI, navRepo: NavigationRepo): String? = null

  internal fun parseLines(uri: URI): List<LineRange> {
    // lines=5-12 gives [LineRange(5, 12)], while a missing or differently shaped value gives an
    // empty list. Digits beyond the Int range throw NumberFormatException.
    val selection = uri.queryParameters["lines"]
    return selection?.let { sel ->
      LINES_PATTERN.matchEntire(sel)?.let { result ->
        listOf(LineRange(result.groupValues[1].toInt(), result.groupValues[2].toInt()))
      }
    } ?: emptyList()
  }

  /**
   * The region and repository name come from the fetch URL; the branch goes in as a full
   * refs/heads/ ref.
   */
  override fun handleInput(input: CreateLinkInput): RefCreatePr = parseBySshUrl(
    input.fetchUrl,
    REPO_URL_PATTERN,
    PullRequestUrlBuilder(this, input)
  ).let { linkData ->
    RefCreatePr(linkData, input.branchName)
  }
}

/**
 * Holds the two named groups taken from BROWSE_PATTERN.
 */
private data class RepoAndPath(val repoName: String, val path: String)
