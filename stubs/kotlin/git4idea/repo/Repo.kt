// Stand-in for the IntelliJ Git plug-in (not the real plug-in): a repository read from git, and the
// topic that tells of its changes.
package git4idea.repo

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.util.messages.Topic
import git4idea.GitBranch
import git4idea.GitLocalBranch
import git4idea.GitRemoteBranch
import git4idea.commands.Git
import java.io.File

class GitRemote(val name: String, val urls: List<String>) {
  val firstUrl: String? get() = urls.firstOrNull()
  override fun toString(): String = name
}

class Hash(private val value: String) {
  fun asString(): String = value
  override fun toString(): String = value
}

class GitBranchesCollection(
  val localBranches: Collection<GitLocalBranch>,
  val remoteBranches: Collection<GitRemoteBranch>,
  private val hashes: Map<GitBranch, Hash>,
  internal val trackedBranches: Map<String, String>
) {
  fun findBranchByName(name: String): GitBranch? =
    localBranches.firstOrNull { it.name == name } ?: remoteBranches.firstOrNull { it.name == name }

  fun getHash(branch: GitBranch): Hash? = hashes[branch]
}

/** State read once when the repository is opened or updated. */
class GitRepository(val project: Project, val root: VirtualFile) {
  var currentBranch: GitLocalBranch? = null
    private set
  var currentRevision: String? = null
    private set
  var remotes: Collection<GitRemote> = emptyList()
    private set
  var branches = GitBranchesCollection(emptyList(), emptyList(), emptyMap(), emptyMap())
    private set

  init {
    update()
  }

  /**
   * Publishes nothing on GIT_REPO_CHANGE, unlike the plug-in, whose repository notifies that
   * topic's listeners after its state is read again.
   */
  fun update() {
    val git = Git.getInstance()
    val remoteNames = git.run(root, "remote")
    remotes = remoteNames.map { GitRemote(it, git.run(root, "remote", "get-url", "--all", it)) }
    val locals = mutableListOf<GitLocalBranch>()
    val remoteBranches = mutableListOf<GitRemoteBranch>()
    val hashes = mutableMapOf<GitBranch, Hash>()
    val tracked = mutableMapOf<String, String>()
    val format = "%(refname)%00%(objectname)%00%(upstream:short)"
    for (line in git.run(root, "for-each-ref", "--format=$format", "refs/heads", "refs/remotes")) {
      val (ref, hash, upstream) = line.split('\u0000')
      val branch: GitBranch = if (ref.startsWith("refs/heads/")) {
        GitLocalBranch(ref.removePrefix("refs/heads/")).also { locals.add(it) }
      } else {
        val name = ref.removePrefix("refs/remotes/")
        val remote = remotes.firstOrNull { name.startsWith(it.name + "/") } ?: continue
        GitRemoteBranch(name, remote).also { remoteBranches.add(it) }
      }
      hashes[branch] = Hash(hash)
      if (upstream.isNotEmpty()) tracked[branch.name] = upstream
    }
    branches = GitBranchesCollection(locals, remoteBranches, hashes, tracked)
    currentBranch = git.run(root, "symbolic-ref", "--quiet", "--short", "HEAD").firstOrNull()?.let(::GitLocalBranch)
    currentRevision = git.run(root, "rev-parse", "--verify", "--quiet", "HEAD").firstOrNull()
  }

  override fun toString(): String = "GitRepository(${root.path})"

  companion object {
    @JvmField val GIT_REPO_CHANGE: Topic<GitRepositoryChangeListener> =
      Topic.create("GitRepository change", GitRepositoryChangeListener::class.java)
  }
}

/** Told after a repository's state was read again. */
interface GitRepositoryChangeListener {
  fun repositoryChanged(repository: GitRepository)
}

/** The Git repositories of a project: its folder and the folders below it that hold a .git. */
class GitRepositoryManager(private val project: Project) {
  /**
   * Found once by walking the project folder and never refreshed, unlike the plug-in, which takes
   * repositories from the project's VCS mappings and follows their changes.
   */
  val repositories: List<GitRepository> by lazy {
    File(project.basePath).walkTopDown()
      .onEnter { it.name != ".git" && it.name != ".idea" }
      .filter { File(it, ".git").exists() }
      .map { GitRepository(project, VirtualFile(it)) }
      .toList()
  }

  /** The innermost repository whose root holds the file. */
  fun getRepositoryForFile(file: VirtualFile): GitRepository? = repositories
    .filter { file.path == it.root.path || file.path.startsWith(it.root.path + File.separator) }
    .maxByOrNull { it.root.path.length }

  companion object {
    @JvmStatic
    fun getInstance(project: Project): GitRepositoryManager = project.getService(GitRepositoryManager::class.java)
  }
}
