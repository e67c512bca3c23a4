package dravovex.calledor.link

internal class BitbucketSshUrlLambda(private val owner: BitbucketRepoProvider)
  : Function1<String, Boolean> {
  /**
   * Like BitbucketUrlLambda, but delegates to the owner's isBitbucketSshUrl.
   */
  override fun invoke(path: String): Boolean = owner.isBitbucketSshUrl(path)
}
