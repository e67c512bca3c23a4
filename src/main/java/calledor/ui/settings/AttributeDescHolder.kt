/*
 * Pairs a text attributes key with a label function that takes an edition flag, and turns the pair
 * into a descriptor for a color settings page.
 */
package calledor.ui.settings

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.AttributesDescriptor

internal data class AttributeDescHolder(
        val attributesKey: TextAttributesKey,
        val pro: Boolean = false,
        val messageProvider: (Boolean) -> String
) {
    /**
     * Fixed-label form: the provider ignores the flag, so both editions see the same message.
     */
    constructor(attributesKey: TextAttributesKey, message: String) :
            this(attributesKey, false, { _ -> message })

    /**
     * The flag only picks the label; the key is always passed through unchanged.
     */
    fun toAttributesDescriptor(isProVersion: Boolean): AttributesDescriptor {
        return AttributesDescriptor(messageProvider(isProVersion), attributesKey)
    }
}
