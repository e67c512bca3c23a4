/*
 * Builds a CodeCommit browse link. Revisions become their string form and branches become full
 * refs. The result goes after "/browse/", and the region is added as a query parameter. A failed
 * resolution returns link data with the error.
 */
package dravovex.calledor.nav.codecommit

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput

internal class BrowseLinkFactory(
  private val provider: CodeCommitProvider,
  private val input: LinkInput,
  private val request: BranchRequest
) : (String, String) -> ExternalLinkData {

  override operator fun invoke(region: String, repoName: String): ExternalLinkData {
    val refResult = provider.resolveCommit(input, request, RevisionToStringFunction, BranchRefMapper)
    if (refResult.isSuccess) {
      val branchName = refResult.value
      // With region "us-east-1" and ref "refs/heads/main", the link ends
      // "/browse/refs/heads/main?region=us-east-1".
      val browseUrl = provider.buildRepoUrl(region, repoName) + "/browse/$branchName?region=$region"
      return provider.toLinkData(browseUrl)
    }
    return ExternalLinkData(refResult.error)
  }

}
