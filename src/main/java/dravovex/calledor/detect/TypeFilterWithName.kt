/*
 * Predicate on repo types: returns true when any of the type's fetch URI matchers matches the
 * stored name as a URL.
 */
package dravovex.calledor.detect

import dravovex.calledor.model.config.RepoType

internal class TypeFilterWithName(
    private val repoTypeService: RepoTypeService,
    private val name: String
): (RepoType) -> Boolean {

  override fun invoke(type: RepoType): Boolean {
    // Returns false when the facade gives no matcher list for the type.
    return repoTypeService.getRepoFacade().getFetchUriMatchers(type)
        ?.let { engines -> repoTypeService.anyEngineMatchesUrl(engines, name) } ?: false
  }
}
