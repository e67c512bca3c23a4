/*
 * Keeps only the handlers whose matches check accepts the stored link.
 */
package dravovex.calledor.detect

internal class BranchFilter(private val link: ExternalLink): (RepoHandler) -> Boolean {

  override fun invoke(handler: RepoHandler): Boolean {
    return handler.matches(link)
  }
}
