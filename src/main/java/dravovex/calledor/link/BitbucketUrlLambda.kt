/*
 * Adapts BitbucketRepoProvider.isBitbucketUrl into a function object that takes a path string.
 */
package dravovex.calledor.link

internal class BitbucketUrlLambda(private val owner: BitbucketRepoProvider)
  : Function1<String, Boolean> {
  override fun invoke(path: String): Boolean = owner.isBitbucketUrl(path)
}
