/*
 * Works like TypeFilterWithName but matches an ExternalLink through anyEngineMatchesUri; a missing
 * matcher list from the facade gives false.
 */
package dravovex.calledor.detect

import dravovex.calledor.model.config.RepoType

internal class TypeFilterWithTarget(
    private val repoTypeService: RepoTypeService,
    private val link: ExternalLink
): (RepoType) -> Boolean {

  override fun invoke(type: RepoType): Boolean {
    return repoTypeService.getRepoFacade().getFetchUriMatchers(type)
        ?.let { engines -> repoTypeService.anyEngineMatchesUri(engines, link) } ?: false
  }
}
