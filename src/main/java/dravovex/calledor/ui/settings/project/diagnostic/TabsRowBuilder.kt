/*
 * Embeds the given tabbed pane as a plain cell in one UI DSL row, with no binding.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.Row

internal class TabsRowBuilder(private val pane: JBTabbedPane) {

  fun buildRow(rowBuilder: Row) {
    rowBuilder.cell(pane)
  }

}
