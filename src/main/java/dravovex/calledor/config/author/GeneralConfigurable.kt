/*
 * Provides the general settings page, which holds observable UI properties with their starting
 * values, builds the dialog panel and links those properties to the stored config. createPanel
 * makes three preview labels and a preview updater, reads the preview flag and the UI DSL helper,
 * and hands all of them, along with this page, to GeneralPanelBuilder as the panel's layout block.
 * Two Panel extension helpers add the preview rows and the update project rows. reset passes a
 * ConfigBinder for the given state to configure, and bindProperties ties each property to a getter
 * and setter on that state.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.panel
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.ui.CommitDisplayModes
import dravovex.calledor.ui.config.common.binding.AtomicBooleanBoundProperty
import dravovex.calledor.ui.config.common.binding.AtomicLazyBoundProperty
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.ui.settings.SettingsProvider

class GeneralConfigurable(
  internal val presentationChange: ChangeEvent
) : ConfigPage<ConfigState>(), SettingsProvider {

  /**
   * Lazy: the presentation mode is first computed from CommitDisplayModeDefaultRef over
   * CommitDisplayModes on first read, not at construction.
   */
  internal val presentationMode = AtomicLazyProperty(CommitDisplayModeDefaultRef(CommitDisplayModes))
  /**
   * Boolean toggles start true for the status widget, status bar changes, the blame widget,
   * project view status and uncommitted file checks, and false for checkPushed and behindTracker.
   */
  internal val showStatusWidget = AtomicBooleanProperty(true)
  internal val showChangesInStatusBar = AtomicBooleanProperty(true)
  internal val showBlameWidget = AtomicBooleanProperty(true)
  internal val showProjectViewStatus = AtomicBooleanProperty(true)
  internal val checkUncommittedFiles = AtomicBooleanProperty(true)
  internal val checkPushed = AtomicBooleanProperty(false)
  internal val behindTracker = AtomicBooleanProperty(false)
  /**
   * These two also start lazily, from default supplier objects, and are only evaluated when first
   * read.
   */
  internal val updateProjectAction = AtomicLazyProperty(DefaultUpdateProjectAction)
  internal val absoluteDateTimeStyle = AtomicLazyProperty(DefaultAbsoluteDateTimeStyle)

  /**
   * A constant string, so every instance of this page reports the same id.
   */
  override fun getConfigurableId(): String {
    return "dravovex.calledor.config.app.general"
  }

  /**
   * The title is looked up from the message bundle, so its text follows the bundle's localization.
   */
  override fun getTitle(): String {
    return message("configurable.app.general.tab.title")
  }

  override fun createPanel(): DialogPanel {
    // The same three label instances go to both PreviewUpdater and GeneralPanelBuilder, so both
    // work on one set of preview labels.
    val statusBarLabel = JBLabel()
    val projectViewLabel = JBLabel()
    val behindTrackerLabel = JBLabel()
    val previewUpdater = PreviewUpdater(statusBarLabel, projectViewLabel, behindTrackerLabel)
    // Each presentation mode is shown by its PresentationModeLabelMapper label; a null item is
    // shown as the empty string.
    val presentationModeRenderer = SimpleListCellRenderer.create("", PresentationModeLabelMapper)
    // Read once per createPanel call, so this panel keeps the value it saw at creation.
    val previewEnabled = IssueSettings.getInstance().isEnabled
    // Fetched through UiDslHolder.getInstance() each time a panel is created.
    val uiDsl = UiDslHolder.getInstance().uiDsl()
    // The page itself is passed in, giving the builder access to its internal properties and Panel
    // helpers.
    return panel(
      GeneralPanelBuilder(
        uiDsl,
        this,
        presentationModeRenderer,
        previewUpdater,
        statusBarLabel,
        projectViewLabel,
        behindTrackerLabel,
        previewEnabled
      )
    )
  }

  /**
   * Adds three labelled preview rows in fixed order: status bar, project view, then behind
   * tracker; each row is built around its matching label.
   */
  internal fun Panel.addPreviewRows(
    statusBarLabel: JBLabel,
    projectViewLabel: JBLabel,
    behindTrackerLabel: JBLabel
  ) {
    row(message("configurable.app.presentation.statusbar.preview"), StatusBarPreviewBuilder(statusBarLabel))
    row(message("configurable.app.presentation.projectView.preview"), ProjectViewPreviewBuilder(projectViewLabel))
    row(message("configurable.app.presentation.behindTracker.preview"), BehindTrackerPreviewBuilder(behindTrackerLabel))
  }

  /**
   * Adds the update project action selector and then a row with no label, filled by
   * UpdateProjectNoteBuilder.
   */
  internal fun Panel.addUpdateProjectRow() {
    // An empty string is the text shown for a null action.
    val updateProjectActionRenderer = SimpleListCellRenderer.create("", UpdateProjectActionLabelMapper)
    // Inside this Panel extension, plain this is the Panel, so the page is passed as
    // this@GeneralConfigurable.
    row(
      message("update.project.action.label"),
      UpdateProjectActionRowBuilder(updateProjectActionRenderer, this@GeneralConfigurable)
    )
    row(init = UpdateProjectNoteBuilder)
  }

  /**
   * Loads the given state into this page by passing a ConfigBinder over this page and that state
   * to configure.
   */
  override fun reset(configState: ConfigState) {
    configure(ConfigBinder(this, configState))
  }

  // Pairs each UI property with the config value it edits
  internal fun bindProperties(row: ConfigPanelBuilder, state: ConfigState) {
    // Presentation mode and update project action go through a supplier and setter that convert
    // between UI objects and stored config fields; every other entry uses a property reference
    // over state.config.
    val props = arrayOf(
      AtomicLazyBoundProperty(presentationMode, PresentationModeSupplier(state), PresentationModeSetter(state)),
      AtomicBooleanBoundProperty(showStatusWidget, ShowStatusWidgetProperty(state.config)),
      AtomicBooleanBoundProperty(showChangesInStatusBar, ShowChangesInStatusBarProperty(state.config)),
      AtomicBooleanBoundProperty(showBlameWidget, ShowBlameWidgetProperty(state.config)),
      AtomicBooleanBoundProperty(showProjectViewStatus, ShowProjectViewStatusProperty(state.config)),
      AtomicBooleanBoundProperty(checkUncommittedFiles, CheckUncommittedFilesProperty(state.config)),
      AtomicBooleanBoundProperty(checkPushed, CheckPushedProperty(state.config)),
      AtomicBooleanBoundProperty(behindTracker, BehindTrackerProperty(state.config)),
      AtomicLazyBoundProperty(updateProjectAction, UpdateProjectActionSupplier(state), UpdateProjectActionSetter(state)),
      AtomicLazyBoundProperty(absoluteDateTimeStyle, AbsoluteDateTimeStyleProperty(state.config))
    )
    // The spread operator passes all ten bindings to bind as one vararg call.
    row.bind(*props)
  }
}
