/*
 * Runs "git diff -U0 HEAD" for the editor's file and checks whether the line falls inside the
 * new-side range of any hunk. A missing project or repository counts as unchanged.
 */
package dravovex.calledor.ui.editor

import com.intellij.openapi.editor.Editor
import git4idea.commands.Git
import git4idea.commands.GitCommand
import git4idea.commands.GitLineHandler
import dravovex.calledor.tracking.FileTrackingService

/**
 * Tells the editor lines that differ from the last commit.
 */
class LineChangeTracker private constructor() {
  /** Whether the zero-based line was added or changed since HEAD. */
  fun isChangedLine(editor: Editor, line: Int): Boolean {
    val project = editor.project ?: return false
    val repository = FileTrackingService.getInstance(project).findRepository(editor.virtualFile) ?: return false
    val handler = GitLineHandler(project, repository.root, GitCommand.DIFF)
    handler.addParameters("-U0", "HEAD", "--", editor.virtualFile.path)
    // The git process runs synchronously on the calling thread, once per call.
    return Git.getInstance().runCommand(handler).output.mapNotNull { HUNK.find(it) }.any { hunk ->
      val start = hunk.groupValues[1].toInt()
      // A header without a count means one line. For example, "+12" gives start 12 and count 1,
      // while "+12,0" gives an empty range.
      val count = hunk.groupValues[2].ifEmpty { "1" }.toInt()
      line + 1 in start until start + count
    }
  }

  companion object {
    private val HUNK = Regex("^@@ -\\S+ \\+(\\d+)(?:,(\\d+))? @@")
    private val instance = LineChangeTracker()

    fun getInstance(): LineChangeTracker = instance
  }
}
