/*
 * Holds the pieces of the General settings page. Small builders each add a row or a section to a
 * UI DSL panel, label mappers name presentation modes and update actions, and KMutableProperty0
 * wrappers expose single config switches for binding. GeneralPanelBuilder builds the presentation
 * section, fills the previews for the current mode and then subscribes to later mode changes, so
 * the order of build, fill and subscribe matters. Most switches are SwitchRow subclasses that only
 * fix a label, a property and, for two of them, whether the row is enabled. ConfigBinder hands the
 * property binding over to GeneralConfigurable.bindProperties.
 */
package dravovex.calledor.config.author

import calledor.ui.settings.AbsoluteDateTimeStyleRenderer
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.model.config.AbsoluteDateTimeStyle
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.module.ui.UiDsl
import dravovex.calledor.status.RepoStatus
import dravovex.calledor.ui.CommitDisplayMode
import dravovex.calledor.ui.CommitDisplayModes
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.calledor.ui.update.UpdateProjectActionRegistry
import dravovex.calledor.vcs.action.UpdateProjectAction
import javax.swing.ListCellRenderer
import kotlin.reflect.KMutableProperty0

/** The presentation mode last chosen on the General page, before it is applied. */
class ChangeEvent {
  /**
   * Stays null until the first call to set; only set can change it, because the setter is private.
   */
  var mode: CommitDisplayMode? = null
    private set

  fun set(mode: CommitDisplayMode) {
    this.mode = mode
  }
}

/** Told of a [ChangeEvent]. */
interface ChangeListener {
  fun handle(event: ChangeEvent)
}

internal class CommitDisplayModeDefaultRef(private val modes: CommitDisplayModes) : () -> CommitDisplayMode {
  /**
   * The default mode is whatever CommitDisplayModes gives for the ARROWS presenter.
   */
  override fun invoke(): CommitDisplayMode = modes.of(StatusPresenterType.ARROWS)
}

internal object DefaultUpdateProjectAction : () -> UpdateProjectAction {
  /**
   * first() throws when the registry lists no actions, so at least one update project action must
   * be registered.
   */
  override fun invoke(): UpdateProjectAction = UpdateProjectActionRegistry.getInstance().all.first()
}

internal object PresentationModeLabelMapper : (CommitDisplayMode?) -> String? {
  /**
   * The bundle key is built from the lowercased presenter name; a presenterName of Arrows, for
   * example, reads presentation.mode.arrows. A null mode gets a null label.
   */
  override fun invoke(mode: CommitDisplayMode?): String? = mode?.let { message("presentation.mode.${it.presenterName.lowercase()}") }
}

internal object UpdateProjectActionLabelMapper : (UpdateProjectAction?) -> String? {
  override fun invoke(action: UpdateProjectAction?): String? = action?.label
}

/** Writes the presentation mode of the previews as each mode would show a branch one ahead and two behind. */
class PreviewUpdater(
  private val statusBarLabel: JBLabel, private val projectViewLabel: JBLabel, private val behindTrackerLabel: JBLabel
) : (CommitDisplayMode) -> Unit {
  override fun invoke(mode: CommitDisplayMode) {
    // Uses fixed sample values: branch main tracking origin/main, one commit ahead and two behind.
    // Every mode is therefore previewed on the same counts.
    val counts = mode.format(RepoStatus("main", "origin/main", 1, 2))
    statusBarLabel.text = "main $counts"
    projectViewLabel.text = "project [main] $counts"
    // The behind-tracker preview puts the formatted counts into a bundle message instead of next
    // to a branch name.
    behindTrackerLabel.text = message("configurable.app.presentation.behindTracker.text", counts)
  }
}

/** The General page: presentation with previews, then the switches. */
internal class GeneralPanelBuilder(
  private val dsl: UiDsl,
  private val settings: GeneralConfigurable,
  private val renderer: ListCellRenderer<CommitDisplayMode>,
  private val previewUpdater: PreviewUpdater,
  private val statusBarLabel: JBLabel,
  private val projectViewLabel: JBLabel,
  private val behindTrackerLabel: JBLabel,
  private val previewEnabled: Boolean
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    PresentationPanelBuilder(dsl, settings, renderer, previewUpdater, statusBarLabel, projectViewLabel, behindTrackerLabel, previewEnabled)
      .buildPanel(panel)
    // Fills the previews once for the current mode, then updates them after each change. Without
    // this first call, the labels would keep their initial text until the mode first changes.
    previewUpdater(settings.presentationMode.get())
    settings.presentationMode.afterChange(previewUpdater)
  }
}

internal class PresentationModeWriter(private val settings: GeneralConfigurable) : (CommitDisplayMode?) -> Unit {
  override fun invoke(mode: CommitDisplayMode?) {
    // A null selection leaves the mode as it was.
    mode?.let(settings.presentationMode::set)
  }
}

internal class PreviewRowsBuilder(
  private val settings: GeneralConfigurable, private val first: JBLabel, private val second: JBLabel, private val third: JBLabel
) : (Panel) -> Unit {
  /**
   * Runs in the scope of settings, where addPreviewRows is called on the panel with the three
   * labels.
   */
  override fun invoke(panel: Panel) = with(settings) { panel.addPreviewRows(first, second, third) }
}

/** A row that shows one preview label. */
internal open class PreviewBuilder(private val label: JBLabel) : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.cell(label)
  }
}

/**
 * These three subclasses add nothing; each preview row simply gets its own type.
 */
internal class StatusBarPreviewBuilder(label: JBLabel) : PreviewBuilder(label)

internal class ProjectViewPreviewBuilder(label: JBLabel) : PreviewBuilder(label)

internal class BehindTrackerPreviewBuilder(label: JBLabel) : PreviewBuilder(label)

/** A check box row bound to a switch of the page, enabled as given. */
internal open class SwitchRow(private val label: String, private val property: AtomicBooleanProperty, private val enabled: Boolean = true) {
  fun buildRow(row: Row) {
    // A disabled check box is greyed out but stays bound to its property.
    row.checkBox(label).bindSelected(property).enabled(enabled)
  }
}

internal class ShowStatusWidgetRow(settings: GeneralConfigurable) :
  SwitchRow(message("configurable.app.showStatusWidget.label"), settings.showStatusWidget)

internal class ShowChangesInStatusBarRow(settings: GeneralConfigurable) :
  SwitchRow(message("configurable.app.showChangesInStatusBar.label"), settings.showChangesInStatusBar)

internal class ShowProjectViewStatusRow(settings: GeneralConfigurable) :
  SwitchRow(message("configurable.app.showProjectViewStatus.label"), settings.showProjectViewStatus)

internal class CheckUncommittedFilesRow(settings: GeneralConfigurable) :
  SwitchRow(message("configurable.app.checkUncommittedFiles.label"), settings.checkUncommittedFiles)

/**
 * CheckPushedRow and BehindTrackerRow are the only rows here whose enabled state is passed in; the
 * other switches are always enabled.
 */
internal class CheckPushedRow(settings: GeneralConfigurable, enabled: Boolean) :
  SwitchRow(message("configurable.app.checkPushed.label"), settings.checkPushed, enabled)

internal class BehindTrackerRow(settings: GeneralConfigurable, enabled: Boolean) :
  SwitchRow(message("configurable.app.behindTracker.label"), settings.behindTracker, enabled)

internal class ShowBlameWidgetRow(settings: GeneralConfigurable) :
  SwitchRow(message("configurable.app.showBlameWidget.label"), settings.showBlameWidget)

internal class AbsoluteDateTimeStyleRow(private val settings: GeneralConfigurable) {
  fun buildRow(row: Row) {
    // Offers every AbsoluteDateTimeStyle entry, with a new renderer for each row that is built.
    row.comboBox(CollectionComboBoxModel(AbsoluteDateTimeStyle.entries), AbsoluteDateTimeStyleRenderer()).bindItem(settings.absoluteDateTimeStyle)
  }
}

internal class UpdateProjectActionRowBuilder(
  private val renderer: ListCellRenderer<UpdateProjectAction>, private val settings: GeneralConfigurable
) : (Row) -> Unit {
  override fun invoke(row: Row) {
    // Lists the registry's actions at the time the row is built; DefaultUpdateProjectAction is the
    // first of that same list.
    row.comboBox(CollectionComboBoxModel(UpdateProjectActionRegistry.getInstance().all), renderer).bindItem(settings.updateProjectAction)
  }
}

internal object UpdateProjectNoteBuilder : (Row) -> Unit {
  override fun invoke(row: Row) {
    row.label(message("update.project.action.note"))
  }
}

/** Binds the General page's properties to the state's config. */
internal class ConfigBinder(private val configurable: GeneralConfigurable, private val state: ConfigState) :
  (ConfigPanelBuilder) -> Unit {
  /**
   * The whole binding happens in GeneralConfigurable.bindProperties; this class only carries the
   * state to it.
   */
  override fun invoke(builder: ConfigPanelBuilder) = configurable.bindProperties(builder, state)
}

/**
 * Each wrapper delegates get and set to one property reference on the given config object, so
 * writes go straight to that object.
 */
internal class ShowBlameWidgetProperty(config: CalleDorConfig2) : KMutableProperty0<Boolean> by config::showBlameWidget

internal class ShowProjectViewStatusProperty(config: CalleDorConfig2) : KMutableProperty0<Boolean> by config::showProjectViewStatus

internal class CheckUncommittedFilesProperty(config: CalleDorConfig2) : KMutableProperty0<Boolean> by config::checkUncommittedFiles

internal class CheckPushedProperty(config: CalleDorConfig2) : KMutableProperty0<Boolean> by config::checkPushed

internal class BehindTrackerProperty(config: CalleDorConfig2) : KMutableProperty0<Boolean> by config::behindTracker
