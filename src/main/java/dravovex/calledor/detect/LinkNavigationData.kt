/*
 * Carries a file path, revision, optional line number and repository kind for navigating to a
 * file.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vcs.FilePath
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import dravovex.calledor.model.config.RepoType

data class LinkNavigationData(
  val path: FilePath,
  val revision: VcsRevisionNumber,
  val lineNumber: Int? = null,
  val repoType: RepoType
)
