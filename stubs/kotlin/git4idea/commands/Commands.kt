// Stand-in for the IntelliJ Git plug-in's command API (not the real plug-in): a handler runs the
// machine's git with the given parameters in a repository root and returns its output lines.
package git4idea.commands

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile

class GitCommand private constructor(val name: String) {
  companion object {
    @JvmField val BRANCH = GitCommand("branch")
    @JvmField val LOG = GitCommand("log")
    @JvmField val DIFF = GitCommand("diff")
    @JvmField val CHECK_IGNORE = GitCommand("check-ignore")
    @JvmField val REV_LIST = GitCommand("rev-list")
    @JvmField val FETCH = GitCommand("fetch")
    @JvmField val BLAME = GitCommand("blame")
  }
}

class GitLineHandler(val project: Project?, val root: VirtualFile, val command: GitCommand) {
  val parameters = mutableListOf<String>()

  fun addParameters(vararg parameters: String) {
    this.parameters.addAll(parameters)
  }
}

class GitCommandResult(val exitCode: Int, val output: List<String>) {
  fun success(): Boolean = exitCode == 0
}

class Git private constructor() {
  fun runCommand(handler: GitLineHandler): GitCommandResult =
    execute(handler.root, listOf(handler.command.name) + handler.parameters)

  internal fun run(root: VirtualFile, vararg args: String): List<String> =
    execute(root, args.toList()).let { if (it.success()) it.output else emptyList() }

  /**
   * Discards git's error output, so a result holds only the exit code and standard output, unlike
   * the plug-in, whose command result also keeps the error lines.
   */
  private fun execute(root: VirtualFile, args: List<String>): GitCommandResult {
    val process = ProcessBuilder(listOf("git", "-c", "core.quotepath=false") + args)
      .directory(root.toFile())
      .redirectError(ProcessBuilder.Redirect.DISCARD)
      .start()
    process.outputStream.close()
    val output = process.inputStream.bufferedReader().readLines()
    return GitCommandResult(process.waitFor(), output)
  }

  companion object {
    private val instance = Git()

    @JvmStatic
    fun getInstance(): Git = instance
  }
}
