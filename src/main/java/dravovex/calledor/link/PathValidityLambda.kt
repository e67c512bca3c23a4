package dravovex.calledor.link

import kotlin.jvm.functions.Function1

private class PathValidityLambda(private val owner: BitbucketRepoProvider)
  : Function1<String, Boolean> {
  /**
   * Delegates to the owner's isBitbucketUrl, so results follow that check.
   */
  override fun invoke(path: String): Boolean = owner.isBitbucketUrl(path)
}
