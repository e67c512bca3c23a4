/*
 * Records a file's repository link as copied and shows a notification about it. The link data is
 * loaded off the calling thread through the background executor, tied to the project cache
 * service. The notifier runs only after that stage completes and checkLinkAvailable accepts the
 * data.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.executor.BackgroundExecutor
import dravovex.calledor.MessageBundle
import dravovex.calledor.ProjectCacheService
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.RepoTypeService

class CopyRepoLinkAction : RepoLinkAction() {

  override fun getPresentationText(): String {
    return MessageBundle.message("copy.repo.link.action.title.basic")
  }

  override fun resolveLinkTarget(event: AnActionEvent) {
    // Throws if the event has no project or no virtual file.
    val project = event.project!!
    val file = event.getRequiredData(CommonDataKeys.VIRTUAL_FILE)

    val cacheService = ProjectCacheService.getInstance(project)
    val kickOff = BackgroundExecutor.getInstance().supplyAsync(cacheService) { 
      project.loadRepoInfo(file)
    }
    // Nothing happens when checkLinkAvailable rejects the loaded data.
    kickOff.thenAccept { repoInfo ->
      if (checkLinkAvailable(repoInfo, project)) {
        RepoLinkNotifier.notifyLinkCopied(
          project = project,
          link = repoInfo,
          title = MessageBundle.message("copy.repo.link.action.notification.title"),
          messageFor = CopyRepoMessageMapper::toCopyMessage
        )
      }
    }
  }

  /**
   * Looks up the file's link data by revision through the project's RepoTypeService.
   */
  private fun Project.loadRepoInfo(file: VirtualFile): ExternalLinkData {
    return RepoTypeService.getInstance(this).getFileInfoByRevision(file)
  }
}
