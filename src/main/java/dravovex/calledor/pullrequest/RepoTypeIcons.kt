/*
 * Maps a repo type to its icon through RemoteUrlFormatter; a null type yields null.
 */
package dravovex.calledor.pullrequest

import dravovex.calledor.config.RemoteUrlFormatter
import dravovex.calledor.model.config.RepoType
import javax.swing.Icon

object RepoTypeIcons {
  fun iconFor(repoType: RepoType?): Icon? {
    return repoType?.let { RemoteUrlFormatter.icon(it) }
  }
}
