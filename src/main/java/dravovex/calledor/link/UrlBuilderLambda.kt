/*
 * Builds a Bitbucket link to a file at the commit resolved for the request, with an optional line
 * anchor. The commit comes from owner.resolveCommit. If it fails, only the error is returned and
 * no URL is built.
 */
package dravovex.calledor.link

import dravovex.calledor.detect.BranchRequest
import dravovex.calledor.detect.ExternalLink
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.LinkInput
import dravovex.calledor.detect.MissingReason

internal class UrlBuilderLambda(private val owner: BitbucketRepoProvider, private val context: LinkInput,
    private val lineRange: BranchRequest, private val revisionSource: ExternalLink)
  : Function2<String, String, ExternalLinkData> {
  override fun invoke(projectName: String, repoName: String): ExternalLinkData {
    val revision = owner.resolveCommit(
        context, lineRange, RevisionToStringLambda, IdentityStringLambda
    )
    return if (revision.isSuccess) {
      val revisionPath = "/" + revision.value
      // Empty anchor when formatLineNumber gives null; line 12 becomes "#lines-12".
      val anchor = owner.formatLineNumber(context, LineAnchorLambda) ?: ""
      val url = "${owner.buildHttpsUrl(
          revisionSource.host, projectName, repoName
      )}/src$revisionPath/${context.relativePath}$anchor"
      owner.createRepoFromUrl(url)
    } else {
      ExternalLinkData(revision.error)
    }
  }
}
