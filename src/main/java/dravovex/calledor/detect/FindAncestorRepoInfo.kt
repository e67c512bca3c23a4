/*
 * Asks the service to resolve link data for a file by handler, passing an AncestorRepoInfoLookup
 * built from the stored index, so the link points at line index plus one.
 */
package dravovex.calledor.detect

import com.intellij.openapi.vfs.VirtualFile

internal class FindAncestorRepoInfo(
    private val repoTypeService: RepoTypeService,
    private val index: Int
): (VirtualFile) -> ExternalLinkData? {

  override fun invoke(file: VirtualFile): ExternalLinkData? {
    return repoTypeService.lookupFileInfoByHandler(file,
        AncestorRepoInfoLookup(index, repoTypeService))
  }
}
