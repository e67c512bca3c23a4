/*
 * Maps a navigation repository and a CodeCommit URI to navigation data. It finds the matched file
 * and gets a remote value from the URI and repository. It resolves a revision from that remote
 * value. It returns null unless both file and revision are found.
 */
package dravovex.calledor.nav.codecommit

import java.net.URI
import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.NavigationRepo
import dravovex.common.log.debug

internal class FileRevisionMapper(
  private val request: LinkRequest, private val match: CcNavMatch, private val provider: CodeCommitProvider, private val uri: URI
) : (NavigationRepo) -> LinkNavigationData? {

  override operator fun invoke(navRepo: NavigationRepo): LinkNavigationData? {
    val filePath = request.findFile(navRepo.repository, match.path)
    CodeCommitProvider.LOG.debug { "File path for ${match.path} is: $filePath" }
    val remote = provider.remoteUrl(uri, navRepo)
    val revision = request.resolveRevision(navRepo.repository, remote)
    CodeCommitProvider.LOG.debug { "Revision for ${match.path} is $revision" }
    if (filePath != null && revision != null) {
      // The start of the smallest line range parsed from the URI is used. If no ranges are parsed,
      // the line is null.
      val line = provider.parseLines(uri).minOrNull()?.start
      return LinkNavigationData(filePath, revision, line, provider.repoType)
    }
    return null
  }
}
