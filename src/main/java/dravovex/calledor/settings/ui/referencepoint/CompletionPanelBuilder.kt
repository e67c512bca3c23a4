/*
 * Builds the completion settings section into the given DSL panel and records the created row and
 * the panel itself on the owning CommitConfigPanel. The mode combo box reads and writes the
 * owner's modeProperty. Later rows and groups are delegated to helper configurers, each of which
 * also receives the owner.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindItem
import javax.swing.DefaultComboBoxModel
import javax.swing.JPanel
import javax.swing.ListCellRenderer
import dravovex.common.ui.tooltip
import dravovex.calledor.MessageBundle
import dravovex.calledor.model.config.CommitCompletionMode
import dravovex.calledor.module.ui.UiDsl

internal class CompletionPanelBuilder(
    private val owner: CommitConfigPanel,
    private val dsl: UiDsl,
    private val renderer: ListCellRenderer<CommitCompletionMode>,
    private val panel: JPanel
) : (Panel) -> Unit {
  override fun invoke(rootPanel: Panel) = buildPanel(rootPanel)

  private fun buildPanel(rootPanel: Panel) {
    owner.modeRow = rootPanel.row(MessageBundle.message("commit.dialog.completion.mode.label")) {
      // The choices are all values of the mode type in declaration order, and the supplied
      // renderer draws them.
      val combobox = comboBox(DefaultComboBoxModel(CommitCompletionMode.values()), renderer)
        .tooltip(MessageBundle.message("commit.dialog.completion.mode.tooltip"))
        .bindItem(owner.modeProperty::get, { owner.modeProperty.set(it!!) })
      // The lambda ends with the component, but modeRow keeps the Row returned by row, not the
      // combo box.
      combobox.component
    }
    // This second row has no label; RowConfigurer fills its content.
    rootPanel.row(init = RowConfigurer(owner))
    owner.rootPanel = rootPanel
    dsl.groupIndent(rootPanel, MessageBundle.message("configurable.shared.commit.message.validation.title"),
        PanelConfigurer(owner))
    dsl.group(rootPanel, MessageBundle.message("commit.dialog.completion.formatters.label"),
        PanelAttacher(owner, panel))
  }
}
