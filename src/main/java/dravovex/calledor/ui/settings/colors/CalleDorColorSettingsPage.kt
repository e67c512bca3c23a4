package dravovex.calledor.ui.settings.colors

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.projectview.DecorationColors

/**
 * The colours of the project-view decoration. Its demo text is the Pro template when licensed, the
 * marketing one while Pro is offered, else the plain one.
 */
class CalleDorColorSettingsPage : ColorSettingsPage {
  override fun getDisplayName(): String = MessageBundle.message("colors.page.name")

  override fun getDemoText(): String {
    val settings = IssueSettings.getInstance()
    val template = when {
      settings.isProLicense -> "pro"
      settings.isMarketing() -> "marketing"
      else -> "plain"
    }
    val stream = javaClass.getResourceAsStream("/dravovex/calledor/decoration-colors-$template-template.txt") ?: error("no $template template")
    return stream.bufferedReader().use { it.readText() }.trimEnd()
  }

  override fun getAttributeDescriptors(): Array<AttributesDescriptor> = DecorationColors.attributeDescriptors()

  override fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey> = DecorationColors.tagMap()
}
