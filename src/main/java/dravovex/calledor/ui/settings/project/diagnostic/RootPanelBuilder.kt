/*
 * Places the already-filled tabbed pane as the only row of the outer settings panel.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.Panel

internal class RootPanelBuilder(private val pane: JBTabbedPane) {

  fun buildPanel(panelBuilder: Panel) {
    panelBuilder.row { TabsRowBuilder(pane).buildRow(this) }
  }

}
