/*
 * Returns LASTNAME as the default author name type on each call.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.AuthorNameType

internal object DefaultAuthorNameProvider : () -> AuthorNameType {

  override fun invoke(): AuthorNameType = AuthorNameType.LASTNAME
}
