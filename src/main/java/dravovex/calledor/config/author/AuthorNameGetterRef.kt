/*
 * Reads the author name type from an AtomicLazyProperty, which computes its initial value on first
 * get; the result is never null, though the function type allows null.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicLazyProperty
import dravovex.calledor.model.config.AuthorNameType

internal class AuthorNameGetterRef(private val property: AtomicLazyProperty<AuthorNameType>) : () -> AuthorNameType? {

  override fun invoke(): AuthorNameType {
    return property.get()
  }
}
