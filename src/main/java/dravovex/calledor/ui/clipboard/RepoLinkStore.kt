/*
 * Copies a link to the system clipboard and records the last link through markCopied.
 */
package dravovex.calledor.ui.clipboard

import com.intellij.openapi.components.Service
import com.intellij.openapi.ide.CopyPasteManager
import com.intellij.openapi.project.Project
import java.awt.datatransfer.StringSelection

/**
 * Puts links on the clipboard and remembers the last one copied.
 */
@Service(Service.Level.PROJECT)
class RepoLinkStore {
  /**
   * The field is volatile, so a read on any thread sees the latest markCopied write.
   */
  @Volatile
  var lastCopied: String? = null
    private set

  /**
   * Storing a link does not change lastCopied; only markCopied does.
   */
  fun storeLink(link: String) = CopyPasteManager.getInstance().setContents(StringSelection(link))

  fun markCopied(link: String) {
    lastCopied = link
  }

  companion object {
    fun getInstance(project: Project): RepoLinkStore = project.getService(RepoLinkStore::class.java)
  }
}
