// Stand-in for the IntelliJ Platform text attributes (not the real platform): colours, effect and
// font style.
package com.intellij.openapi.editor.markup

import java.awt.Color
import java.awt.Font

enum class EffectType { LINE_UNDERSCORE, BOLD_LINE_UNDERSCORE, STRIKEOUT, WAVE_UNDERSCORE, BOLD_DOTTED_LINE, BOXED }

class TextAttributes(
  val foregroundColor: Color? = null,
  val fontType: Int = Font.PLAIN,
  val backgroundColor: Color? = null,
  val effectColor: Color? = null,
  val effectType: EffectType? = null
)
