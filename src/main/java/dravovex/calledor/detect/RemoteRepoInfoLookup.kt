/*
 * Builds a handler's revision link from the link input and the service's branch request;
 * FindRemoteRepoInfo uses it.
 */
package dravovex.calledor.detect

internal class RemoteRepoInfoLookup (private val repoTypeService: RepoTypeService):
    (RepoHandler, LinkInput) -> ExternalLinkData {

  override fun invoke(handler: RepoHandler, linkInput: LinkInput): ExternalLinkData {
    return handler.createRevisionLink(linkInput, repoTypeService.branchRequest)
  }
}
