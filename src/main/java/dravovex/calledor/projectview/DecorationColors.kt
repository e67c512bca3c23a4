/*
 * Defines the three text attribute keys of the project-view decoration, each with a default colour
 * and font style, and maps each DecorationPartType to its key. It also feeds the colour settings
 * page its descriptors and the tags of its demo text. Both page helpers return nothing while
 * decoration is disabled, so the page then offers no entries. attributesFor turns a key's default
 * attributes into the SimpleTextAttributes form used by Swing renderers.
 */
package dravovex.calledor.projectview

import com.intellij.openapi.components.Service
import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.options.colors.AttributesDescriptor
import com.intellij.openapi.project.Project
import com.intellij.ui.SimpleTextAttributes
import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.DecorationPartType
import dravovex.calledor.util.ServiceLocator
import java.awt.Color
import java.awt.Font

/**
 * The colours of the project-view decoration parts.
 */
@Service(Service.Level.PROJECT)
class DecorationColors {
  fun attributesFor(key: TextAttributesKey): SimpleTextAttributes = SimpleTextAttributes.fromTextAttributes(key.defaultAttributes)

  companion object {
    // These names identify the keys in colour schemes, so renaming one loses colours that users
    // saved under the old name.
    val BRANCH: TextAttributesKey = key("CALLEDOR_BRANCH", Color(0x4A8A3E), Font.BOLD)
    val REMOTE_BRANCH: TextAttributesKey = key("CALLEDOR_REMOTE_BRANCH", Color(0x3E6A8A), Font.PLAIN)
    val STATUS: TextAttributesKey = key("CALLEDOR_STATUS", Color(0x8A7A3E), Font.PLAIN)

    private fun key(name: String, color: Color, fontType: Int) =
      TextAttributesKey.createTextAttributesKey(name, TextAttributes(color, fontType))

    // The when covers every enum constant, so a new DecorationPartType does not compile until it
    // is given a key here.
    fun keyFor(type: DecorationPartType): TextAttributesKey = when (type) {
      DecorationPartType.BRANCH -> BRANCH
      DecorationPartType.REMOTE_BRANCH -> REMOTE_BRANCH
      DecorationPartType.STATUS -> STATUS
    }

    /** The attributes of the colour page, by the names the page shows; none while decoration is off. */
    fun attributeDescriptors(decorationEnabled: Boolean): Array<AttributesDescriptor> = if (decorationEnabled) {
      arrayOf(
        AttributesDescriptor(MessageBundle.message("colors.branch"), BRANCH),
        AttributesDescriptor(MessageBundle.message("colors.remoteBranch"), REMOTE_BRANCH),
        AttributesDescriptor(MessageBundle.message("colors.status"), STATUS)
      )
    } else {
      // An empty array only hides the entries from the page; the keys themselves still exist and
      // keep their colours.
      emptyArray()
    }

    /** The tags of the colour page's demo text; none while decoration is off. */
    fun highlightingTagMap(decorationEnabled: Boolean): Map<String, TextAttributesKey> =
      if (decorationEnabled) mapOf("branch" to BRANCH, "remote" to REMOTE_BRANCH, "status" to STATUS) else emptyMap()

    fun getInstance(project: Project): DecorationColors = ServiceLocator.getService(project, DecorationColors::class)
  }
}
