/*
 * Loads a file's link data off the calling thread, using the background executor with the project
 * cache service. A line number selects the line-specific lookup, and without one the whole-file
 * lookup is used.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.executor.BackgroundExecutor
import dravovex.calledor.ProjectCacheService
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.RepoTypeService
import java.util.concurrent.CompletionStage

object RepoStatusLoader {

  fun loadStatusAsync(project: Project, file: VirtualFile, line: Int? = null): CompletionStage<ExternalLinkData> {
    val cache = ProjectCacheService.getInstance(project)
    return BackgroundExecutor.getInstance().supplyAsync(cache) {
      loadStatusNow(project, line, file)
    }
  }

  private fun loadStatusNow(
    project: Project,
    line: Int?,
    file: VirtualFile
  ): ExternalLinkData {
    val repoTypeService = RepoTypeService.getInstance(project)
    // line defaults to null, so callers that omit it get getFileInfo.
    return if (line != null) {
      repoTypeService.getFileInfoForLine(file, line)
    } else {
      repoTypeService.getFileInfo(file)
    }
  }
}
