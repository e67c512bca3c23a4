/*
 * Builds a Bitbucket link to the source tree at the resolved commit, given a project and repo
 * name. The commit comes from owner.resolveCommit. On success, the URL is the HTTPS repo base plus
 * "/src/" and the revision. On failure, the result only carries the error.
 */
package dravovex.calledor.link

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput
import dravovex.calledor.detect.MissingReason

internal class SrcUrlBuilderLambda(
    private val owner: BitbucketRepoProvider,
    private val context: LinkInput,
    private val lineRange: BranchRequest,
    private val revisionSource: ExternalLink
) : Function2<String, String, ExternalLinkData> {
  override fun invoke(projectName: String, repoName: String): ExternalLinkData {
    val revision = owner.resolveCommit(
        context, lineRange, RevisionNumberStringLambda, StringIdentity)
    // No file path or line anchor is added here, so revision "abc" gives "<base>/src/abc".
    return if (revision.isSuccess) {
      val repoUrl = "${owner.buildHttpsUrl(
          revisionSource.host, projectName, repoName)}/src/${revision.value}"
      owner.createRepoFromUrl(repoUrl)
    } else {
      ExternalLinkData(revision.error)
    }
  }
}
