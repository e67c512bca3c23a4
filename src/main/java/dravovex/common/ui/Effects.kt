package dravovex.common.ui

import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color

/** The block's result for the attributes' effect; null without an effect type and colour. */
fun <T> TextAttributes.mapEffect(block: (EffectType, Color) -> T): T? {
  val type = effectType ?: return null
  val color = effectColor ?: return null
  return block(type, color)
}

/** Runs the block for the attributes' effect, if they have one. */
fun TextAttributes?.withEffect(block: (EffectType, Color) -> Unit) {
  this?.mapEffect(block)
}
