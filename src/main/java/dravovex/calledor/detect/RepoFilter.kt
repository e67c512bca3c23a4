/*
 * Keeps only the handlers whose repo type the facade marks for autodetection.
 */
package dravovex.calledor.detect

internal class RepoFilter(private val repoTypeService: RepoTypeService): (RepoHandler) -> Boolean {

  override fun invoke(handler: RepoHandler): Boolean {
    return repoTypeService.getRepoFacade().shouldAutodetect(handler.repoType)
  }
}
