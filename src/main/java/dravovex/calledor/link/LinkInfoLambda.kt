/*
 * Resolves a Bitbucket link against one candidate repository, giving navigation data or null. The
 * file comes from the link's path. The revision is resolved from the provider's fallback reference
 * for the URI. The start line comes from the URI fragment.
 */
package dravovex.calledor.link

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber

import java.net.URI

import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.NavigationRepo
import dravovex.calledor.PluginLogs
import dravovex.common.log.debug

private val logger = PluginLogs.linkLog()

internal class LinkInfoLambda(
    private val vcsSource: LinkRequest,
    private val revisionContext: BbNavMatch,
    private val owner: BitbucketRepoProvider,
    private val uri: URI,
    private val lineSource: BitbucketNavigation
)
  : Function1<NavigationRepo, LinkNavigationData?> {
  override fun invoke(repoContext: NavigationRepo): LinkNavigationData? {
    // A null file path here leads to a null result, but the revision is still resolved below.
    val filePath: FilePath? = vcsSource.findFile(repoContext.repository, revisionContext.path)
    logger.debug { "File path for ${revisionContext.path} is: ${filePath}" }
    // The revision to resolve comes from resolveFallbackUrl for this URI and repository, not from
    // the link path.
    val revisionSource = owner.resolveFallbackUrl(uri, repoContext)
    val revision: VcsRevisionNumber? = vcsSource.resolveRevision(repoContext.repository, revisionSource)
    logger.debug { "Revision for ${revisionContext.path} is $revision" }
    // Both the file and the revision must resolve in this repository; if either is missing, the
    // result is null.
    return if (filePath != null && revision != null) {
      val lines = owner.parseFragmentLines(uri, lineSource.type)
      // The line is the start of the smallest parsed range, using that type's ordering; with no
      // ranges it stays null.
      LinkNavigationData(filePath, revision, lines.minOrNull()?.start, owner.repoType)
    } else {
      null
    }
  }
}
