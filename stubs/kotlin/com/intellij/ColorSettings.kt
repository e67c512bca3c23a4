// Stand-in for the IntelliJ Platform colour settings pages (not the real platform): a page names its
// attributes and colours, and shows plain demo text whose tags say which attributes colour it.
package com.intellij.openapi.options.colors

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.fileTypes.SyntaxHighlighter
import javax.swing.Icon

class AttributesDescriptor(val displayName: String, val key: TextAttributesKey)

/** A colour of the page that is not a text attribute. */
class ColorDescriptor(val displayName: String)

interface ColorSettingsPage {
  fun getDisplayName(): String

  fun getIcon(): Icon?

  fun getHighlighter(): SyntaxHighlighter

  fun getColorDescriptors(): Array<ColorDescriptor>

  fun getDemoText(): String

  fun getAttributeDescriptors(): Array<AttributesDescriptor>

  fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey>?
}
