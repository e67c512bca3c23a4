/*
 * Application settings page that combines five ConfigPage tabs with a repositories tab inserted
 * among them. reset builds a ConfigState from a copy of the current config, and the pages and the
 * repositories panel then load from it. apply lets each page write into that state, writes the
 * repositories config, and stores a copy of the edited config in ConfigHolder. state is lateinit,
 * so reset must run before apply.
 */
package dravovex.calledor.repositories.ui

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.util.Disposer
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.author.AboutConfigurable
import dravovex.calledor.config.author.BlameState
import dravovex.calledor.config.author.ChangeEvent
import dravovex.calledor.config.author.DecorationPartsPanel
import dravovex.calledor.config.author.GeneralConfigurable
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.config.page.createTabs
import dravovex.calledor.settings.ui.referencepoint.CommitConfigPanel
import dravovex.calledor.ui.settings.SettingsProvider
import javax.swing.JComponent

/**
 * The plug-in's settings: one tab a page, all editing a copy of the application config that apply
 * hands to the config holder.
 */
class CalleDorConfigurable : Configurable {
  /**
   * Only GeneralConfigurable receives this event object.
   */
  private val presentationChanges = ChangeEvent()
  private val pages: List<ConfigPage<ConfigState>> =
    listOf(GeneralConfigurable(presentationChanges), BlameState(), DecorationPartsPanel(), CommitConfigPanel(false), AboutConfigurable())
  private val repositories = RepositoriesConfigurable()
  private lateinit var state: ConfigState

  override fun getDisplayName(): String = MessageBundle.message("configurable.app.name")

  override fun createComponent(): JComponent {
    val tabs = createTabs(pages)
    repositories.init()
    // The tab goes in at index 3, or at the end when there are fewer tabs; with one tab a page,
    // that puts it before the fourth page's tab.
    tabs.insertTab(MessageBundle.message("configurable.app.repositories.tab.title"), null, repositories.getContent(), null, minOf(3, tabs.tabCount))
    return tabs
  }

  override fun isModified(): Boolean = pages.any { it.isModified() } || repositories.isModified()

  override fun apply() {
    // Each page writes into the same state object, in the order of the pages list.
    pages.forEach { it.apply(state) }
    val repositoriesConfig = ConfigHolder.getInstance().repositoriesConfig
    repositories.apply(repositoriesConfig)
    // detectPrCreation lives in RepositoriesConfig while the page is open; it goes into the config
    // only here, and reset copies it the other way.
    ConfigHolder.getInstance().config = state.config.copy(detectPullRequestCreation = repositoriesConfig.detectPrCreation)
  }

  override fun reset() {
    // ConfigState needs a project; the first open one is used, and first() requires at least one
    // project to be open.
    val project = ProjectManager.getInstance().openProjects.first()
    val config = ConfigHolder.current()
    // copy on a data class is shallow, so nested objects and list elements are copied as well;
    // page edits then reach the live config only through apply.
    state = ConfigState(project, config.copy(
      blameInlayConfig = config.blameInlayConfig.copy(),
      commitMessageValidationRegex = config.commitMessageValidationRegex.copy(),
      decorationParts = config.decorationParts.map { it.copy() },
      completionConfigs = config.completionConfigs.map { it.copy() },
      referencePointForStatus = config.referencePointForStatus.copy()
    ))
    // Each page gets both reset calls, first with the state and then without; pages that are
    // SettingsProvider also get their license label, data and panels refreshed.
    pages.forEach { page ->
      page.reset(state)
      page.reset()
      (page as? SettingsProvider)?.let {
        it.updateLicenseLabel(state)
        it.setData(state)
        it.resetPanels()
      }
    }
    val repositoriesConfig = ConfigHolder.getInstance().repositoriesConfig
    // Set before the repositories panel resets, so that the panel shows the config's value.
    repositoriesConfig.detectPrCreation = config.detectPullRequestCreation
    repositories.reset(repositoriesConfig)
    repositories.reset()
  }

  override fun disposeUIResources() {
    pages.forEach(Disposer::dispose)
    Disposer.dispose(repositories)
  }
}
