/*
 * Turns the remote's Bitbucket Server URL check into a string predicate.
 */
package dravovex.calledor.link

internal class RepoBranchCheck(private val remote: BitbucketServerRemote) : (String) -> Boolean {

  override operator fun invoke(branch: String): Boolean = remote.isBitbucketServerUrl(branch)

}
