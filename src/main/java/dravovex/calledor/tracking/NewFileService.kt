package dravovex.calledor.tracking

import com.intellij.openapi.components.Service
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.util.FileClassifier

/**
 * Finds the files that are new to their repository: no commit holds them yet.
 */
@Service(Service.Level.PROJECT)
class NewFileService(private val project: Project) {
  fun isNew(file: VirtualFile): Boolean = FileClassifier.revisionOf(project, file) == VcsRevisionNumber.NULL

  companion object {
    fun getInstance(project: Project): NewFileService = project.getService(NewFileService::class.java)
  }
}
