// Stand-in for the IntelliJ Platform text attributes (not the real platform): keys of the colour
// scheme with their default attributes, and the attributes of a coloured text fragment.
package com.intellij.openapi.editor.colors

import com.intellij.openapi.editor.markup.TextAttributes

class TextAttributesKey private constructor(val externalName: String, val defaultAttributes: TextAttributes) {
  override fun toString(): String = externalName

  companion object {
    @JvmStatic
    fun createTextAttributesKey(externalName: String, defaultAttributes: TextAttributes): TextAttributesKey =
      TextAttributesKey(externalName, defaultAttributes)
  }
}
