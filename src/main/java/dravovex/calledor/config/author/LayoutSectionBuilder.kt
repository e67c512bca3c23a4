/*
 * Builds the layout section of the decoration parts settings. It adds a checkbox bound to the
 * parts panel's collapse property, with a localized tooltip. It then adds a labeled group holding
 * the given preview panel and a labeled layout preview row.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import dravovex.common.ui.CellStyler
import dravovex.calledor.MessageBundle
import dravovex.calledor.module.ui.UiDsl
import javax.swing.JPanel

internal class LayoutSectionBuilder(
  private val dsl: UiDsl,
  private val configurable: DecorationPartsPanel,
  private val previewPanel: JPanel
) : (Panel) -> Unit {

  fun buildLayoutSection(panel: Panel) {
    panel.row {
      checkBox(MessageBundle.message("configurable.app.collapseProjectViewDecoration.label"))
        .bindSelected(configurable.collapseProperty)
        .component.toolTipText = MessageBundle.message("configurable.app.collapseProjectViewDecoration.tooltip")
    }
    // The group is created through the injected UiDsl, and every row in the trailing lambda is
    // built inside it under the layout label.
    dsl.groupIndent(
      panel,
      MessageBundle.message("configurable.app.decorationPart.layout.label")
    ) {
      // CellStyler.style is applied to the preview cell, the same way PrefixPostfixRowsBuilder
      // styles its text fields.
      row { CellStyler.style(cell(previewPanel)) }
      row(MessageBundle.message("configurable.app.decorationPart.layoutPreview.label")) {
        // Fills the labeled row from the parts panel's state via buildLayoutPreviewRow.
        buildLayoutPreviewRow(configurable, this)
      }
    }
  }

  override fun invoke(panel: Panel) = buildLayoutSection(panel)
}
