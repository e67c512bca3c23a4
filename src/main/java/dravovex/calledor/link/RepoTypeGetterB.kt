/*
 * Returns the repository type from the wrapped remote, read again on every call.
 */
package dravovex.calledor.link

import dravovex.calledor.model.config.RepoType

internal class RepoTypeGetterB(private val receiver: BitbucketServerRemote) : () -> RepoType {

  override operator fun invoke(): RepoType {
    return receiver.repoType
  }

}
