package dravovex.calledor.link

internal class TrackedPathLambda(private val owner: BitbucketRepoProvider)
  : Function1<String, Boolean> {
  /**
   * Like PathValidityLambda, but delegates to the owner's isScpBitbucketUrl.
   */
  override fun invoke(path: String): Boolean = owner.isBitbucketSshUrl(path)
}
