/*
 * Lays out the Repositories tab: a header row that is given the owning settings panel, then a
 * group titled "Repositories Information" that holds the shared list, built through the injected
 * UiDsl.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.components.JBList
import com.intellij.ui.dsl.builder.Panel
import dravovex.calledor.module.ui.UiDsl

internal class RepoPanelBuilder(
    private val uiDsl: UiDsl,
    private val owner: DiagnosticSettingsPanel,
    private val list: JBList<RepoWithInfo>
) {

  fun buildPanel(panelBuilder: Panel) {
    panelBuilder.row { RepoHeaderRow(owner).buildRow(this) }
    uiDsl.group(panelBuilder, "Repositories Information") {
      RepoListGroup(list).buildGroup(this)
    }
  }
}
