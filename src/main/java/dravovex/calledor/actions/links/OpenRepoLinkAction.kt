/*
 * Opens a file's repository link in the browser. Link data is loaded through the background
 * executor with the project cache service. The browser opens only after that stage completes and
 * checkLinkAvailable accepts the data.
 */
package dravovex.calledor.actions.links

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.executor.BackgroundExecutor
import dravovex.calledor.MessageBundle
import dravovex.calledor.ProjectCacheService
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.RepoTypeService

class OpenRepoLinkAction : RepoLinkAction() {

  override fun getPresentationText(): String {
    return MessageBundle.message("open.repo.link.action.title.basic")
  }

  override fun resolveLinkTarget(event: AnActionEvent) {
    // Throws if the event has no project or no virtual file.
    val project = event.project!!
    val file = event.getRequiredData(CommonDataKeys.VIRTUAL_FILE)

    val cacheService = ProjectCacheService.getInstance(project)
    val kickOff = BackgroundExecutor.getInstance().supplyAsync(cacheService) { 
      project.loadRepoInfo(file)
    }
    kickOff.thenAccept { repoInfo ->
      if (checkLinkAvailable(repoInfo, project)) {
        // requiredLink is read only after checkLinkAvailable has passed.
        BrowserUtil.browse(repoInfo.requiredLink.uri)
      }
    }
  }

  private fun Project.loadRepoInfo(file: VirtualFile): ExternalLinkData {
    return RepoTypeService.getInstance(this).getFileInfoByRevision(file)
  }
}
