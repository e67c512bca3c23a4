/*
 * Builds a browse link for the whole repository at the resolved revision. The base URL comes from
 * the link host, region and repository name. A failed commit or branch resolution returns link
 * data that holds the error.
 */
package dravovex.calledor.link

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput

internal class BrowseLinkWithLineFactory(
  private val remote: BitbucketServerRemote,
  private val input: LinkInput,
  private val request: BranchRequest,
  private val link: ExternalLink
) : (String, String) -> ExternalLinkData {

  override operator fun invoke(region: String, repoName: String): ExternalLinkData {
    val ref = remote.resolveCommit(input, request, remote::buildRevisionQuery, remote::buildBranchQuery)
    return if (ref.isSuccess) {
      val base = remote.buildBaseUrl(link.host, region, repoName)
      val revision = ref.value
      // Only the joined revision goes after "/browse". No file path or line fragment is added.
      val pathAndQuery = "$base/browse${remote.joinNonEmpty(revision)}"
      remote.toLinkData(pathAndQuery)
    } else {
      ExternalLinkData(ref.error)
    }
  }

}
