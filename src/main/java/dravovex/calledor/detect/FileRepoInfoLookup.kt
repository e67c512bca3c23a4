/*
 * Builds a handler's file link from the link input as given, using the service's branch request;
 * unlike AncestorRepoInfoLookup, it sets no line number.
 */
package dravovex.calledor.detect

internal class FileRepoInfoLookup(private val repoTypeService: RepoTypeService):
    (RepoHandler, LinkInput) -> ExternalLinkData {

  override fun invoke(handler: RepoHandler, linkInput: LinkInput): ExternalLinkData {
    return handler.createFileLink(linkInput, repoTypeService.branchRequest)
  }
}
