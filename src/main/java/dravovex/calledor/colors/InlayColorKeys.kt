/*
 * Registers one text attributes key per blame inlay part, each with its own default colour and
 * italic style, and hands the keys out through getters. The keys are made once, when the object is
 * first used, and the same instances are returned after that.
 */
package dravovex.calledor.colors

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.editor.markup.TextAttributes
import java.awt.Color
import java.awt.Font

/**
 * The colours of the blame inlay's parts.
 */
object InlayColorKeys {
  /**
   * Text, subject and issue reference start with the same attributes but are separate keys, so a
   * colour scheme can set each of them on its own.
   */
  private val TEXT = key("CALLEDOR_BLAME_TEXT", TextAttributes(Color(0x8C8C8C), Font.ITALIC))
  private val AUTHOR = key("CALLEDOR_BLAME_AUTHOR", TextAttributes(Color(0x6F7F9F), Font.ITALIC))
  private val TIMESTAMP = key("CALLEDOR_BLAME_TIMESTAMP", TextAttributes(Color(0x7F8F6F), Font.ITALIC))
  private val SUBJECT = key("CALLEDOR_BLAME_SUBJECT", TextAttributes(Color(0x8C8C8C), Font.ITALIC))
  private val ISSUE_REFERENCE = key("CALLEDOR_BLAME_ISSUE_REFERENCE", TextAttributes(Color(0x8C8C8C), Font.ITALIC))
  /**
   * Only the issue link is underlined, and its underline uses the same colour as its text.
   */
  private val ISSUE_LINK = key("CALLEDOR_BLAME_ISSUE_LINK",
      TextAttributes(Color(0x3D6FD6), Font.ITALIC, effectColor = Color(0x3D6FD6), effectType = EffectType.LINE_UNDERSCORE))

  /**
   * The name is what the key is registered and looked up by, so each part needs a name of its own.
   */
  private fun key(name: String, attributes: TextAttributes) = TextAttributesKey.createTextAttributesKey(name, attributes)

  fun text(): TextAttributesKey = TEXT

  fun author(): TextAttributesKey = AUTHOR

  fun timestamp(): TextAttributesKey = TIMESTAMP

  fun subject(): TextAttributesKey = SUBJECT

  fun issueReference(): TextAttributesKey = ISSUE_REFERENCE

  fun issueLink(): TextAttributesKey = ISSUE_LINK
}
