// Stand-in for the IntelliJ Platform colour settings pages (not the real platform): a page names its
// attributes, and shows demo text whose tags say which attributes colour it.
package com.intellij.openapi.options.colors

import com.intellij.openapi.editor.colors.TextAttributesKey

class AttributesDescriptor(val displayName: String, val key: TextAttributesKey)

interface ColorSettingsPage {
  fun getDisplayName(): String

  fun getDemoText(): String

  fun getAttributeDescriptors(): Array<AttributesDescriptor>

  fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey>?
}
