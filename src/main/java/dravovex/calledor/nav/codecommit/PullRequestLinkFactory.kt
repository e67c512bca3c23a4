/*
 * Builds a CodeCommit link that browses the input file at the resolved revision or branch ref. It
 * passes the relative path and an optional line selection. A failed resolution returns link data
 * that holds the error.
 */
package dravovex.calledor.nav.codecommit

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput

internal class PullRequestLinkFactory(
  private val provider: CodeCommitProvider,
  private val input: LinkInput,
  private val request: BranchRequest
) : (String, String) -> ExternalLinkData {

  override operator fun invoke(region: String, repoName: String): ExternalLinkData {
    val refResult = provider.resolveCommit(input, request, RevisionToStringMapper, BranchRefMapper)
    if (refResult.isSuccess) {
      val ref: String = refResult.value
      // A null from formatLineNumber becomes an empty selection string.
      val line = provider.formatLineNumber(input, RegionFunction) ?: ""
      val url = provider.buildBrowseUrl(region, repoName, ref, path = input.relativePath, selection = line)
      return provider.toLinkData(url)
    }
    return ExternalLinkData(refResult.error)
  }
}
