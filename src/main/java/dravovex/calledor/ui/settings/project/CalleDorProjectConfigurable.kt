/*
 * Edits a copy of the project config through its pages. reset builds that copy and hands it to
 * every page, and apply lets the pages write into it. apply then replaces the holder's config and
 * refreshes all statuses when the effective reference point changes.
 */
package dravovex.calledor.ui.settings.project

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import dravovex.calledor.MessageBundle
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.ProjectConfigHolder
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.config.page.createTabs
import dravovex.calledor.settings.ui.referencepoint.CommitConfigPanel
import dravovex.calledor.ui.settings.SettingsProvider
import dravovex.calledor.ui.settings.project.diagnostic.DiagnosticSettingsPanel
import javax.swing.JComponent

/**
 * The plug-in's settings of a project: the Commit page with the project's overrides, and the
 * Diagnostic page. Apply hands the edited project config to the project's holder.
 */
class CalleDorProjectConfigurable(private val project: Project) : Configurable {
  /**
   * Pages are reset, applied and disposed in this order.
   */
  private val pages: List<ConfigPage<ConfigState>> = listOf(CommitConfigPanel(true), DiagnosticSettingsPanel())
  /**
   * state is set only by reset, so apply before any reset throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var state: ConfigState

  override fun getDisplayName(): String = MessageBundle.message("configurable.prj.name")

  override fun createComponent(): JComponent = createTabs(pages)

  override fun isModified(): Boolean = pages.any { it.isModified() }

  /** A changed reference point for status computes the status again at once. */
  override fun apply() {
    pages.forEach { it.apply(state) }
    val holder = ProjectConfigHolder.getInstance(project)
    // The effective reference point is captured before the config is replaced. For example,
    // turning the override on with a different type makes the two values differ and triggers
    // refreshAll.
    val referencePoint = holder.effectiveReferencePoint()
    holder.config = state.prjConfig
    if (holder.effectiveReferencePoint() != referencePoint) RepositoryCacheHolder.getInstance(project).refreshAll()
  }

  override fun reset() {
    val prj = ProjectConfigHolder.getInstance(project).config
    // A data-class copy is shallow, so each nested override is copied as well. Page edits then
    // change only this state until apply hands it to the holder.
    state = ConfigState(project, ConfigHolder.current(), prj.copy(
      completionConfigsOverride = prj.completionConfigsOverride?.let { it.copy(values = it.values.map { value -> value.copy() }) },
      commitMessageValidationOverride = prj.commitMessageValidationOverride.let { it.copy(value = it.value.copy()) },
      commitMessageIssueKeyValidationOverride = prj.commitMessageIssueKeyValidationOverride.copy(),
      referencePointForStatusOverride = prj.referencePointForStatusOverride.let { it.copy(value = it.value.copy()) }
    ))
    // Each page is first reset from the state, then receives setData if it is a SettingsProvider,
    // and finally runs its parameterless reset.
    pages.forEach { page ->
      page.reset(state)
      (page as? SettingsProvider)?.setData(state)
      page.reset()
    }
  }

  override fun disposeUIResources() {
    // Each page is disposed in list order.
    pages.forEach(Disposer::dispose)
  }
}
