/*
 * Defines the plugin's color settings page. Its demo text is a bundled template chosen from the
 * current license flags. Its highlighting tags and attribute list come from DecorationColors,
 * keyed on whether decoration is enabled. The flags are read through getters on each call, so the
 * page follows the current IssueSettings state rather than a snapshot taken at construction.
 */
package calledor.ui.settings

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.fileTypes.PlainSyntaxHighlighter
import com.intellij.openapi.fileTypes.SyntaxHighlighter
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.options.colors.ColorDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.projectview.DecorationColors
import javax.swing.Icon

class CalleDorColorSettingsPage : ColorSettingsPage {
    override fun getColorDescriptors(): Array<ColorDescriptor> {
        // No plain color entries are offered; everything on this page is exposed as text
        // attributes.
        return emptyArray()
    }

    override fun getDisplayName(): String {
        return MessageBundle.message("colors.page.display.label")
    }

    override fun getIcon(): Icon? {
        return null
    }

    override fun getHighlighter(): SyntaxHighlighter {
        return PlainSyntaxHighlighter()
    }

    private val isMarketing: Boolean
        get() = IssueSettings.getInstance().isMarketing()
    private val isPro: Boolean
        get() = IssueSettings.getInstance().isPro()
    private val isDecorationEnabled: Boolean
        get() = IssueSettings.getInstance().isDecorationEnabled()

    override fun getDemoText(): String {
        // Pro takes precedence over marketing: when both flags are true, the pro template is used,
        // and the plain template is used only when neither is set.
        val templateName: String = if (isPro) "decoration-colors-pro-template.txt"
        else if (isMarketing) "decoration-colors-marketing-template.txt"
        else "decoration-colors-template.txt"
        // The template is expected on the classpath under this package path; its whole content is
        // read as text, and use closes the reader afterwards.
        return javaClass.getResourceAsStream("/dravovex/calledor/$templateName")!!.bufferedReader().use { it.readText() }
    }

    /**
     * The demo text marks regions with tags, and only tags that appear as keys in this map get
     * highlighted, so the templates and DecorationColors must use the same names.
     */
    override fun getAdditionalHighlightingTagToDescriptorMap(): Map<String, TextAttributesKey> {
        return DecorationColors.highlightingTagMap(isDecorationEnabled)
    }

    /**
     * Uses the same decoration flag as the tag map, so the listed attributes and the highlighted
     * tags come from the same state.
     */
    override fun getAttributeDescriptors(): Array<AttributesDescriptor> {
        return DecorationColors.attributeDescriptors(isDecorationEnabled)
    }
}
