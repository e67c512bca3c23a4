/*
 * Reads decoration settings for the project view fresh on every call and caches nothing.
 * Decoration parts and the presentation mode come from the global ConfigHolder. Text attributes
 * are resolved through this project's DecorationColors service.
 */
package dravovex.calledor.projectview

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.project.Project
import com.intellij.ui.SimpleTextAttributes
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.ui.CommitDisplayMode
import dravovex.calledor.ui.CommitDisplayModes

class DecorationContext(private val project: Project) {
  fun decorationParts(): List<DecorationPartConfig> {
    return ConfigHolder.getInstance().decorationParts
  }

  fun presentationMode(): CommitDisplayMode {
    return CommitDisplayModes.of(ConfigHolder.getInstance().presentationMode)
  }

  fun textAttributes(key: TextAttributesKey): SimpleTextAttributes {
    val attributes = DecorationColors.getInstance(project)
    return attributes.attributesFor(key)
  }
}
