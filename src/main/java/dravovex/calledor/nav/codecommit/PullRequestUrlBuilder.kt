package dravovex.calledor.nav.codecommit

import dravovex.calledor.detect.CreateLinkInput
import dravovex.calledor.detect.ExternalLinkData

/**
 * Builds the link that opens a new pull request for the input branch in the given region and repository.
 */
internal class PullRequestUrlBuilder(private val provider: CodeCommitProvider, private val input: CreateLinkInput) :
  (String, String) -> ExternalLinkData {

  override fun invoke(region: String, repoName: String): ExternalLinkData {
    val repoUrl = provider.buildRepoUrl(region, repoName)
    // The branch goes in as a full refs/heads/ ref, and the region is repeated as a query
    // parameter.
    val prUrl = "$repoUrl/pull-requests/new/.../refs/heads/${input.branchName}?region=$region"
    return provider.toLinkData(prUrl)
  }
}
