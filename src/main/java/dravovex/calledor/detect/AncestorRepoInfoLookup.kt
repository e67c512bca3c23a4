/*
 * Builds a handler's file link with the line number taken from the stored index and the service's
 * branch request.
 */
package dravovex.calledor.detect

internal class AncestorRepoInfoLookup(
    private val index: Int,
    private val repoTypeService: RepoTypeService
): (RepoHandler, LinkInput) -> ExternalLinkData {

  override fun invoke(handler: RepoHandler, linkInput: LinkInput): ExternalLinkData {
    // The stored index is shifted by one, so index 0 gives line number 1.
    return handler.createFileLink(linkInput.withLineNumber(index + 1),
        repoTypeService.branchRequest)
  }
}
