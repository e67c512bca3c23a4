package dravovex.calledor

import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.file.Files

/**
 * A Git working tree in a temporary folder with one commit of src/App.kt; its remote "origin" has
 * the given URL and a remote-tracking main at that commit, which main tracks.
 */
class GitFixture(remoteUrl: String? = null, tracked: Boolean = true) {
  val dir: File = Files.createTempDirectory("calledor").toFile()

  init {
    git("init", "-q", "-b", "main")
    git("config", "user.email", "dev@example.com")
    git("config", "user.name", "Dev")
    write("src/App.kt", "one\ntwo\nthree\n")
    commit("init")
    if (remoteUrl != null) {
      git("remote", "add", "origin", remoteUrl)
      git("update-ref", "refs/remotes/origin/main", "HEAD")
      if (tracked) git("branch", "-q", "-u", "origin/main")
    }
  }

  val project: Project by lazy { Project(dir.path) }

  val head: String get() = git("rev-parse", "HEAD").trim()

  fun git(vararg args: String): String {
    val process = ProcessBuilder(listOf("git") + args).directory(dir).redirectErrorStream(true).start()
    val output = process.inputStream.bufferedReader().readText()
    check(process.waitFor() == 0) { "git ${args.joinToString(" ")}: $output" }
    return output
  }

  fun write(path: String, text: String) = File(dir, path).apply { parentFile.mkdirs() }.writeText(text)

  fun commit(message: String) {
    git("add", "-A")
    git("commit", "-q", "-m", message)
  }

  fun file(path: String) = VirtualFile(File(dir, path))
}

/** What the stand-in printed for the user while the block and the work it queued ran. */
fun printed(block: () -> Unit): String {
  val buffer = ByteArrayOutputStream()
  val original = System.out
  System.setOut(PrintStream(buffer, true))
  try {
    block()
    ApplicationManager.getApplication().waitForQueuedWork()
  } finally {
    System.setOut(original)
  }
  return buffer.toString()
}
