package dravovex.calledor.config

import com.intellij.openapi.util.IconLoader
import dravovex.calledor.model.config.RepoType
import java.net.URI
import java.net.URLDecoder
import javax.swing.Icon

/**
 * How hosting-site links and types are shown to the user.
 */
object RemoteUrlFormatter {
  /** The link as a reader sees it, with escaped characters decoded. */
  fun format(uri: URI): String = URLDecoder.decode(uri.toString().replace("+", "%2B"), Charsets.UTF_8)

  /** The hosting site's name. */
  fun formatType(type: RepoType): String = when (type) {
    RepoType.GITHUB -> "GitHub"
    RepoType.GITLAB -> "GitLab"
    RepoType.BITBUCKET_CLOUD -> "Bitbucket Cloud"
    RepoType.BITBUCKET_SERVER -> "Bitbucket Server"
    RepoType.AWS_CODE_COMMIT -> "AWS CodeCommit"
  }

  /** The home page of the hosting site. */
  fun urlFor(type: RepoType): String = when (type) {
    RepoType.GITHUB -> "https://github.com"
    RepoType.GITLAB -> "https://gitlab.com"
    RepoType.BITBUCKET_CLOUD -> "https://bitbucket.org"
    RepoType.BITBUCKET_SERVER -> "https://www.atlassian.com/software/bitbucket"
    RepoType.AWS_CODE_COMMIT -> "https://aws.amazon.com/codecommit"
  }

  fun icon(type: RepoType): Icon = IconLoader.getIcon("/icons/${type.name.lowercase()}.svg", RemoteUrlFormatter::class.java)
}
