/*
 * Builds the diagnostic page's repository list. RepoRenderer writes each RepoWithInfo into a label
 * as the repository's name and its formatted status. RepoHeaderRow adds a button that hands its
 * owning panel to DiagnosticSettingsPanel.refresh. RepoListGroup puts the list into a scroll pane
 * row.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import dravovex.calledor.MessageBundle
import dravovex.calledor.ui.TooltipFormatter
import dravovex.calledor.util.FileClassifier
import javax.swing.JButton
import javax.swing.JLabel

/** A repository of the list: its name and its status. */
internal class RepoRenderer : (JLabel, RepoWithInfo, Int) -> Unit {
  override fun invoke(label: JLabel, value: RepoWithInfo, index: Int) {
    // A repository without a status shows the no-branch message instead.
    val status = value.info.repoStatus?.let(TooltipFormatter::formatStatus) ?: MessageBundle.message("diagnostic.no.branch")
    label.text = "${FileClassifier.repositoryName(value.repository)}: $status"
  }

  companion object {
    @JvmField
    val instance = RepoRenderer()
  }
}

/** A button that reads the repositories again. */
internal class RepoHeaderRow(private val owner: DiagnosticSettingsPanel) {
  fun buildRow(row: Row) {
    row.cell(JButton(MessageBundle.message("diagnostic.refresh")).apply { addActionListener { DiagnosticSettingsPanel.refresh(owner) } })
  }
}

/** The list of repositories. */
internal class RepoListGroup(private val list: JBList<RepoWithInfo>) {
  fun buildGroup(panel: Panel) {
    panel.row { cell(JBScrollPane(list)) }
  }
}
