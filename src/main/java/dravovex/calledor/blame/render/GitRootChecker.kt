package dravovex.calledor.blame.render

import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.util.FileClassifier

/**
 * Whether a file is in a Git repository, and which editors show it.
 */
internal class GitRootChecker {
  fun isUnderGitRoot(project: Project, file: VirtualFile): Boolean = FileClassifier.isInRepository(project, file)

  fun editorsFor(project: Project, file: VirtualFile): List<FileEditor> = FileEditorManager.getInstance(project).getAllEditors(file)
}
