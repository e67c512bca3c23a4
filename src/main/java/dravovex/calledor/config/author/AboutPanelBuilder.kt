/*
 * Places the section's tabbed pane into one row of a UI DSL panel; invoking the builder does the
 * same.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Panel

internal class AboutPanelBuilder(private val section: AboutConfigurable) : (Panel) -> Unit {

  fun buildAboutPanel(panel: Panel) {
    panel.row {
      cell(section.tabbedPane)
    }
  }

  override fun invoke(panel: Panel) = buildAboutPanel(panel)
}
