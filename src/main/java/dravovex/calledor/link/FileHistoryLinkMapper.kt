/*
 * Maps a navigation repository and a URI to navigation data. It finds the matched file in the
 * repository and takes the branch ref from the URI query. It then resolves a revision from that
 * ref and the repository. Both file and revision must be found, or the result is null.
 */
package dravovex.calledor.link

import java.net.URI
import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.NavigationRepo
import dravovex.common.log.debug

internal class FileHistoryLinkMapper(
  private val request: LinkRequest,
  private val match: RepoPathMatch,
  private val remote: BitbucketServerRemote,
  private val uri: URI,
  private val nav: BitbucketNavigation
) : (NavigationRepo) -> LinkNavigationData? {

  override operator fun invoke(navRepo: NavigationRepo): LinkNavigationData? {
    val filePath = request.findFile(navRepo.repository, match.path)
    BitbucketServerRemote.LOG.debug { "File path for ${match.path} is: $filePath" }
    val ref = remote.resolveBranchRef(uri.query, navRepo)
    val revision = request.resolveRevision(navRepo.repository, ref)
    BitbucketServerRemote.LOG.debug { "Revision for ${match.path} is $revision" }
    if (filePath != null && revision != null) {
      // Line ranges come from the URI and the navigation type. The start of the smallest range is
      // used, and no ranges leaves the line null.
      val line = remote.extractLineNumbers(uri, nav.type).minOrNull()?.start
      return LinkNavigationData(filePath, revision, line, remote.repoType)
    }
    return null
  }
}
