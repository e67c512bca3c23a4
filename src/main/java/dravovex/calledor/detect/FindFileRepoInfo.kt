/*
 * Asks the service to resolve link data for a file by handler, passing a FileRepoInfoLookup that
 * leaves the link input's line information unchanged.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vfs.VirtualFile

internal class FindFileRepoInfo (
    private val repoTypeService: RepoTypeService
): (VirtualFile) -> ExternalLinkData? {

  override fun invoke(file: VirtualFile): ExternalLinkData? {
    return repoTypeService.lookupFileInfoByHandler(file,
        FileRepoInfoLookup(repoTypeService)
    )
  }
}
