// Stand-in for the IntelliJ Git plug-in (not the real plug-in): repositories, branches and remotes
// read from the working tree by running the machine's git.
package git4idea

import com.intellij.openapi.vcs.VcsKey
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import git4idea.repo.GitRemote
import git4idea.repo.GitRepository

class GitRevisionNumber(private val revision: String) : VcsRevisionNumber {
  override fun asString(): String = revision
  override fun toString(): String = revision
  override fun equals(other: Any?): Boolean = other is GitRevisionNumber && other.revision == revision
  override fun hashCode(): Int = revision.hashCode()
}

abstract class GitBranch(val name: String) {
  override fun toString(): String = name
  override fun equals(other: Any?): Boolean = other is GitBranch && other.javaClass == javaClass && other.name == name
  override fun hashCode(): Int = name.hashCode()
}

class GitLocalBranch(name: String) : GitBranch(name) {
  /** The remote branch that this branch tracks, from the branch's upstream in git's config. */
  fun findTrackedBranch(repository: GitRepository): GitRemoteBranch? =
    repository.branches.trackedBranches[name]?.let { repository.branches.findBranchByName(it) as? GitRemoteBranch }
}

/** A remote-tracking branch such as origin/main. */
class GitRemoteBranch(name: String, val remote: GitRemote) : GitBranch(name) {
  val nameForLocalOperations: String get() = name
  val nameForRemoteOperations: String get() = name.removePrefix(remote.name + "/")
}

object GitVcs {
  private val key = VcsKey("Git")

  @JvmStatic
  fun getKey(): VcsKey = key
}
