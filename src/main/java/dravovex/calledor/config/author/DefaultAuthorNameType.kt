/*
 * Returns LASTNAME on each call, the same value DefaultAuthorNameProvider gives.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.AuthorNameType

internal object DefaultAuthorNameType : () -> AuthorNameType {

  override fun invoke(): AuthorNameType = AuthorNameType.LASTNAME
}
