/*
 * Exposes the current value of an atomic lazy property both as a named getter and as a Kotlin
 * function value.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicLazyProperty
import dravovex.calledor.model.config.AuthorNameType

internal class AuthorNameSupplier(private val property: AtomicLazyProperty<AuthorNameType>) : () -> AuthorNameType {
    fun getAuthorNameType(): AuthorNameType {
        return property.get()
    }

    override fun invoke(): AuthorNameType = getAuthorNameType()
}
