/*
 * Writes the selected author name type into the state's property.
 */
package dravovex.calledor.config.author

import dravovex.calledor.model.config.AuthorNameType

internal class AuthorNameSetter(private val state: BlameState) : (AuthorNameType?) -> Unit {

  override fun invoke(authorNameType: AuthorNameType?) {
    // The value must be non-null, since the !! assertion throws on null.
    BlameState.authorNameProperty(state).set(authorNameType!!)
  }
}
