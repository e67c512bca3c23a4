/*
 * Lays out the blame settings section, binding each control to a property of the given BlameState
 * so that edits go through that state. Simple toggles and the large-file threshold are built
 * inline. The date-time source row goes to BlameDateTimeSourceRow, and the inline and status-bar
 * blame groups go to section objects through UiDsl's groupIndent. The two renderers are only
 * passed on to those delegates.
 */
package dravovex.calledor.config.author

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindIntValue
import com.intellij.ui.dsl.builder.bindSelected
import dravovex.common.ui.CellStyler
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.BlameDateTimeSource
import dravovex.calledor.module.ui.UiDsl
import javax.swing.ListCellRenderer

class BlamePanelBuilder(
    private val dsl: UiDsl,
    private val settings: BlameState,
    private val blameDateTimeSourceRenderer: ListCellRenderer<BlameDateTimeSource>,
    private val authorNameTypeRenderer: ListCellRenderer<AuthorNameType>,
) {
    /**
     * Rows appear in the order they are added: the two toggles, the threshold, the date-time
     * source row, then the two groups.
     */
    fun buildPanel(panel: Panel) {
        with(panel) {
            row {
                CellStyler.withTooltip(
                    checkBox(message("configurable.shared.showEditorInlineBlame.label"))
                        .bindSelected(settings.showInlineBlameProperty),
                    message("configurable.shared.showEditorInlineBlame.tooltip")
                )
            }
            row {
                CellStyler.withTooltip(
                    checkBox(message("configurable.app.blameShowUncommittedChanges"))
                        .bindSelected(settings.showUncommittedProperty),
                    message("configurable.app.blameShowUncommittedChanges.tooltip")
                )
            }
            row {
                checkBox("Large file lines count threshold")
                    .bindSelected(settings.largeFileProperty)
                // The range starts at 50, so smaller thresholds cannot be entered; bindIntValue
                // reads and writes largeFileThreshold through its get and set.
                spinner(50..Int.MAX_VALUE)
                    .bindIntValue(settings.largeFileThreshold::get, settings.largeFileThreshold::set)
                    // spinner is only editable while the threshold checkbox is selected
                    .also { spinnerCell ->
                        spinnerCell.component.isEnabled = settings.largeFileProperty.get()
                        settings.largeFileProperty.afterChange { spinnerCell.component.isEnabled = it }
                    }
            }
            row(message("configurable.app.blameDateTimeSource")) {
                BlameDateTimeSourceRow(blameDateTimeSourceRenderer, settings).buildRow(this)
            }
            // groupIndent is reached through UiDsl, so both the dsl and panel receivers must be in
            // scope to call it.
            with(dsl) {
                with(panel) {
                    panel.groupIndent(message("configurable.app.editorInlineBlame.label"),
                        EditorInlineBlameSection(settings, authorNameTypeRenderer)
                    )
                }
            }
            // Same pattern as above, for the status-bar blame group.
            with(dsl) {
                with(panel) {
                    panel.groupIndent(message("configurable.app.statusBlame.label"),
                        StatusBlameSection(authorNameTypeRenderer, settings)
                    )
                }
            }
        }
    }
}
