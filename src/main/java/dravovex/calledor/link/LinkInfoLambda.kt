package dravovex.calledor.link

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber

import java.net.URI

import kotlin.jvm.functions.Function1

import dravovex.calledor.detect.LinkNavigationData
import dravovex.calledor.detect.LinkRequest
import dravovex.calledor.detect.NavigationRepo

private class LinkInfoLambda(
    private val vcsSource: LinkRequest,
    private val revisionContext: LinkContext,
    private val owner: BitbucketRepoProvider,
    private val uri: URI,
    private val lineSource: BitbucketNavigation
)
  : Function1<NavigationRepo, LinkNavigationData?> {
  override fun invoke(repoContext: NavigationRepo): LinkNavigationData? {
    val filePath: FilePath? = vcsSource.filePath(repoContext.repository, revisionContext.describe())
    logger.debug { "File path for ${revisionContext.describe()} is: ${filePath}" }
    val revisionSource = owner.resolveFallbackUrl(uri, repoContext)
    val revision: VcsRevisionNumber? = vcsSource.revisionNumber(repoContext.repository, revisionSource)
    logger.debug { "Revision for ${revisionContext.describe()} is $revision" }
    // Both file path and revision are required; if either is missing the result is null and lines
    // are never parsed.
    return if (filePath != null && revision != null) {
      val lines = owner.parseFragmentLines(uri, lineSource.type)
      // minOrNull picks the smallest parsed range; with none parsed the start line is null.
      LinkNavigationData(filePath, revision, lines.minOrNull()?.start(), owner.repoType())
    } else {
      null
    }
  }
}
