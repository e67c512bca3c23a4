/*
 * Turns an author name type into its display text through AuthorNameLabels; a null type gives null
 * without any lookup.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.AuthorNameLabels
import dravovex.calledor.model.config.AuthorNameType

internal object AuthorNameLabelMapper : (AuthorNameType?) -> String? {

  override fun invoke(it: AuthorNameType?): String? {
    return it?.let { type -> AuthorNameLabels.label(type) }
  }
}
