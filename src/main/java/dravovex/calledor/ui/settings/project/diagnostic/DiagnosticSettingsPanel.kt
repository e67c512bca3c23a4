/*
 * Settings page that shows a project's Git repositories with their branch snapshots and,
 * optionally, operating system support flags, each in its own tab. createPanel wires the shared
 * listModel into the Repositories tab through RepoPanelBuilder, which also receives this panel so
 * its header row can refer back to it. setData stores the project and fills the model from
 * RepoInfoServiceLocator, and the static refresh reloads the same model later. setData must run
 * before any refresh, because project is lateinit.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.panel
import dravovex.calledor.AppSettings
import dravovex.calledor.config.ConfigState
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.service.RepoInfoServiceLocator
import dravovex.calledor.ui.settings.SettingsProvider
import dravovex.calledor.config.page.ConfigPage

internal class DiagnosticSettingsPanel : ConfigPage<ConfigState>(), SettingsProvider {
  private val listModel = CollectionListModel<RepoWithInfo>()
  /**
   * Assigned only in setData; a refresh before that throws UninitializedPropertyAccessException.
   */
  private lateinit var project: Project

  protected override fun createPanel(): DialogPanel {
    val pane = JBTabbedPane()
    val list = JBList(listModel).also {
      it.cellRenderer = createRenderer()
    }
    pane.addTab("Repositories", panel {
      RepoPanelBuilder(UiDslHolder.getInstance().uiDsl(), this@DiagnosticSettingsPanel, list).buildPanel(this)
    })
    // The OS tab exists only if AppSettings.showOsPanel() is true when the panel is created.
    if (AppSettings.showOsPanel()) {
      pane.addTab("Operating System", panel {
        OsPanelBuilder.instance.buildPanel(this)
      })
    }
    return panel {
      RootPanelBuilder(pane).buildPanel(this)
    }
  }

  private fun createRenderer(): SimpleListCellRenderer<RepoWithInfo> {
    val customizer = RepoRenderer.instance
    return SimpleListCellRenderer.create<RepoWithInfo> { label, value, index -> customizer(label, value, index) }
  }

  override fun setData(state: ConfigState) {
    project = state.project
    refreshRepositories()
  }

  private fun refreshRepositories() {
    val repositoryInfos = RepoInfoServiceLocator.get().repoInfos(project)
    // Each map entry becomes one RepoWithInfo; replaceAll swaps the whole content, so repositories
    // no longer reported disappear from the list.
    listModel.replaceAll(repositoryInfos.map { RepoWithInfo(it.key, it.value) })
  }

  companion object {
    @JvmStatic
    fun refresh(panel: DiagnosticSettingsPanel) {
      panel.refreshRepositories()
    }
  }

  override fun getTitle(): String = "Diagnostic"

  override fun getConfigurableId(): String = "acme.calledor.config.prj.diagnostic"
}
