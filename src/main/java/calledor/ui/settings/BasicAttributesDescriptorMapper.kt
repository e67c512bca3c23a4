/*
 * Maps a holder to its descriptor with the edition flag fixed to false, so every label comes from
 * the basic branch of its provider.
 */
package calledor.ui.settings

import com.intellij.openapi.options.colors.AttributesDescriptor

private object BasicAttributesDescriptorMapper : (AttributeDescHolder) -> AttributesDescriptor {
    fun describeBasic(holder: AttributeDescHolder): AttributesDescriptor {
        return holder.toAttributesDescriptor(isProVersion = false)
    }

    override fun invoke(holder: AttributeDescHolder): AttributesDescriptor {
        return describeBasic(holder)
    }
}
