/*
 * Builds the link that creates a pull request for the input branch. The base URL uses the fetch
 * URL's host, and the branch goes in as a full ref, so "dev" becomes "refs/heads/dev".
 */
package dravovex.calledor.link

import dravovex.calledor.detect.CreateLinkInput
import dravovex.calledor.detect.ExternalLinkData

internal class PullRequestRefLinkFactory(
  private val remote: BitbucketServerRemote, private val input: CreateLinkInput
) : (String, String) -> ExternalLinkData {

  override operator fun invoke(region: String, repoName: String): ExternalLinkData {
    val base = remote.buildBaseUrl(input.fetchUrl.host, region, repoName)
    val prUrl = BitbucketUrls.createPullRequestUrl(base, "refs/heads/${input.branchName}")
    return remote.toLinkData(prUrl)
  }

}
