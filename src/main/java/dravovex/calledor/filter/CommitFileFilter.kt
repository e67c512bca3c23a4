package dravovex.calledor.filter

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.util.FileClassifier

/**
 * The files of a commit that the plug-in's checks look at: those in a Git repository that Git does
 * not ignore.
 */
object CommitFileFilter {
  fun filter(project: Project, files: Collection<VirtualFile>): List<VirtualFile> =
    files.filter { FileClassifier.isInRepository(project, it) && !FileClassifier.isExcluded(project, it) }
}
