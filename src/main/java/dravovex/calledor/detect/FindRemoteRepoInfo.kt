/*
 * Asks the service to resolve link data for a file by its current revision, using
 * RemoteRepoInfoLookup so that a revision link is built instead of a file link.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vfs.VirtualFile

internal class FindRemoteRepoInfo(
    private val repoTypeService: RepoTypeService
): (VirtualFile) -> ExternalLinkData? {

  override fun invoke(file: VirtualFile): ExternalLinkData? {
    return repoTypeService.lookupFileInfoByCurrentRevision(file,
        RemoteRepoInfoLookup(repoTypeService)
    )
  }
}
