/*
 * Builds a browse link to a file at a resolved revision. It resolves the input's commit or branch,
 * then joins the base URL, the relative path, and the revision and line parts. If resolution
 * fails, it returns link data that carries the error instead.
 */
package dravovex.calledor.link

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput

internal class BrowseLinkFactory(
  private val remote: BitbucketServerRemote,
  private val input: LinkInput,
  private val request: BranchRequest,
  private val link: ExternalLink
) : (String, String) -> ExternalLinkData {

  override operator fun invoke(region: String, repoName: String): ExternalLinkData {
    val line = remote.formatLineNumber(input, LineNumberFormatter)
    val ref = remote.resolveCommit(input, request, remote::buildRevisionQuery, remote::buildBranchQuery)
    return if (ref.isSuccess) {
      val base = remote.buildBaseUrl(link.host, region, repoName)
      val relPath = input.relativePath
      val revision = ref.value
      // The joined revision and line text goes directly after the relative path, with no separator
      // added here.
      val pathAndQuery = "$base/browse/$relPath${remote.joinNonEmpty(revision, line)}"
      remote.toLinkData(pathAndQuery)
    } else {
      ExternalLinkData(ref.error)
    }
  }

}
