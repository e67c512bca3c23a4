/*
 * Lays out the presentation settings section: a display-mode combo box with preview rows, then a
 * run of status and check toggles, the update-project row and the absolute date-time style row.
 * The combo box reports each selection at once through settings.presentationChange and the
 * callback, while its bound value is written on apply through PresentationModeWriter. Each
 * remaining row is delegated to a small row class that receives the same GeneralConfigurable.
 */
package dravovex.calledor.config.author

import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindItem
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.module.ui.UiDsl
import dravovex.calledor.ui.CommitDisplayMode
import dravovex.calledor.ui.CommitDisplayModes
import java.util.Vector
import javax.swing.DefaultComboBoxModel
import javax.swing.ListCellRenderer

class PresentationPanelBuilder(
    private val dsl: UiDsl,
    private val settings: GeneralConfigurable,
    private val presentationModeRenderer: ListCellRenderer<CommitDisplayMode>,
    private val onPresentationModeChanged: (CommitDisplayMode) -> Unit,
    private val firstPreviewLabel: JBLabel,
    private val secondPreviewLabel: JBLabel,
    private val thirdPreviewLabel: JBLabel,
    private val enabled: Boolean,
) {
    fun buildPanel(panel: Panel) {
        with(panel) {
            row(message("configurable.app.presentation.label")) {
                // The model lists every mode from CommitDisplayModes.all(), wrapped in a Vector
                // because that is what DefaultComboBoxModel's constructor accepts.
                val combobox = comboBox(DefaultComboBoxModel(Vector(CommitDisplayModes.all())),
                    presentationModeRenderer
                ).bindItem(settings.presentationMode::get, PresentationModeWriter(settings))
                // Each selection is pushed to presentationChange and to the callback as soon as it
                // changes, without waiting for apply.
                combobox.component.addActionListener {
                    // The cast relies on the model holding only CommitDisplayMode values, which it
                    // does because it is built from CommitDisplayModes.all().
                    val mode = combobox.component.selectedItem!! as CommitDisplayMode
                    settings.presentationChange.set(mode)
                    onPresentationModeChanged(mode)
                }
            }

            // The preview rows are indented under the combo box and receive the three labels
            // passed into this builder.
            indent(PreviewRowsBuilder(settings, firstPreviewLabel, secondPreviewLabel, thirdPreviewLabel))

            with(dsl) { separator() }

            row { ShowStatusWidgetRow(settings).buildRow(this) }

            row { ShowChangesInStatusBarRow(settings).buildRow(this) }

            row { ShowProjectViewStatusRow(settings).buildRow(this) }

            row { CheckUncommittedFilesRow(settings).buildRow(this) }
            row {
                // enabled is passed only to the pushed and behind-tracker rows; the other toggles
                // are built without it.
                CheckPushedRow(settings, enabled).buildRow(this)
            }
            row {
                BehindTrackerRow(settings, enabled).buildRow(this)
            }
            row {
                ShowBlameWidgetRow(settings).buildRow(this)
            }
            // addUpdateProjectRow needs settings as its receiver, so it is called inside
            // with(settings) on the same panel.
            with(settings) { panel.addUpdateProjectRow() }

            // The date-time style row is the last one added, so it appears at the bottom of this
            // section.
            row(message("configurable.app.absoluteDateTimeStyle.label")) {
                AbsoluteDateTimeStyleRow(settings).buildRow(this)
            }
        }
    }
}
