/*
 * Maps a holder to its descriptor using the edition flag given at construction, so one instance
 * yields either full or basic labels for every holder it serves.
 */
package calledor.ui.settings

import com.intellij.openapi.options.colors.AttributesDescriptor

private class ProAttributesDescriptorMapper(
        private val isPro: Boolean
) : (AttributeDescHolder) -> AttributesDescriptor {
    fun describe(holder: AttributeDescHolder): AttributesDescriptor {
        return holder.toAttributesDescriptor(isPro)
    }

    override fun invoke(holder: AttributeDescHolder): AttributesDescriptor {
        return describe(holder)
    }
}
