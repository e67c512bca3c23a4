/*
 * Settings page for commit completion, commit message validation and the reference point, used
 * both in application settings and, with projectPage true, in project settings. Observable
 * properties back the controls. applyResult binds them to the application config, and
 * applyAltResult binds them to the project's overrides. The formatter list is not bound: reset
 * copies it into a list model, where it is edited. hasExtraChanges compares that list with the
 * state, and afterApply writes it back as copies. afterReset shows or hides the override boxes and
 * sets which fields are enabled.
 */
package dravovex.calledor.settings.ui.referencepoint

import calledor.ui.settings.CommitCompletionConfigAdapter
import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.openapi.observable.properties.ObservableMutableProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.config.page.OverrideCheckBoxes
import dravovex.calledor.model.config.CommitCompletionConfig
import dravovex.calledor.model.config.CommitCompletionType
import dravovex.calledor.model.config.override.CommitCompletionConfigListOverride
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.settings.components.EditorField
import dravovex.calledor.settings.ui.common.ChangeHandler
import dravovex.calledor.ui.config.common.binding.BoundValueProperty
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.calledor.ui.settings.SettingsProvider
import java.awt.BorderLayout
import java.awt.FlowLayout
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JPanel
import kotlin.reflect.KMutableProperty0

/**
 * The Commit settings: completion mode and switches, the completion formatters, commit message
 * validation with issue keys, and the reference point for status. On the project page each value has
 * an override box that enables it, and the values go to the project's overrides; on the application
 * tab the override boxes are hidden.
 */
class CommitConfigPanel(private val projectPage: Boolean) : ConfigPage<ConfigState>(), SettingsProvider {
  internal val modeProperty = AtomicLazyProperty(AutomaticModeSupplier)
  internal val dialogCompletionProperty = AtomicBooleanProperty(true)
  internal val gitmojiProperty = AtomicBooleanProperty(false)
  internal val gitmojiUnicodeProperty = AtomicBooleanProperty(false)
  internal val validationProperty = AtomicBooleanProperty(false)
  internal val expressionProperty = AtomicLazyProperty(EmptyStringSupplier)
  internal val dotAllProperty = AtomicBooleanProperty(false)
  internal val multilineProperty = AtomicBooleanProperty(false)
  /**
   * The override flags matter only on the project page, where applyAltResult binds them to the
   * overrides' enabled fields.
   */
  internal val regexOverrideProperty = AtomicBooleanProperty(false)
  internal val issueKeyProperty = AtomicBooleanProperty(false)
  internal val issueKeyOverrideProperty = AtomicBooleanProperty(false)
  internal val completionOverrideProperty = AtomicBooleanProperty(false)
  internal val overrideCheckBoxes = OverrideCheckBoxes()
  /**
   * Receives the same OverrideCheckBoxes as this page.
   */
  internal val referencePoint = ReferencePointResultBinder(projectPage, overrideCheckBoxes)
  /**
   * Holds copies of the formatters, so list edits reach the state only in afterApply.
   */
  internal val formatters = CollectionListModel<CommitCompletionConfig>()
  internal val modeList = JBList(formatters)
  /**
   * Must be assigned while createPanel builds the panel: createPanel reads modeRow, and
   * addSectionExtras and afterReset read the components below.
   */
  internal lateinit var modeRow: Row
  internal lateinit var rootPanel: Panel
  internal lateinit var regexOverrideBox: JBCheckBox
  internal lateinit var issueKeyOverrideBox: JBCheckBox
  internal lateinit var issueKeyBox: JBCheckBox
  internal lateinit var dotAllBox: JBCheckBox
  internal lateinit var multilineBox: JBCheckBox
  internal lateinit var expressionField: EditorField
  internal lateinit var expressionLabel: JLabel
  private val patternField = JBTextField()
  private val testInputField = JBTextField()
  private val completionOverrideBox = JBCheckBox(message("common.override"))
  /**
   * The last state passed to reset; while it is null, hasExtraChanges is false and afterReset
   * loads no formatters.
   */
  private var state: ConfigState? = null

  override fun getConfigurableId(): String = "dravovex.calledor.config.commit"

  override fun getTitle(): String = message("configurable.commit.tab.title")

  override fun createPanel(): DialogPanel {
    modeList.cellRenderer = SimpleListCellRenderer.create { label, config: CommitCompletionConfig, index ->
      CompletionLabelUpdater(label as JBLabel, config, index)
    }
    formatters.addListDataListener(ListModelListener(this))
    val dsl = UiDslHolder.getInstance().uiDsl()
    return panel {
      // formattersPanel() is built, with its listeners wired, before CompletionPanelBuilder runs.
      CompletionPanelBuilder(this@CommitConfigPanel, dsl, SimpleListCellRenderer.create("", CompletionModeNamer), formattersPanel())(this)
      referencePoint.build(this)
      // The project page stores no completion mode.
      modeRow.visible(!projectPage)
    }
  }

  /** The list of formatters, buttons to add one of each type and to remove the selected one, and its pattern and test input. */
  private fun formattersPanel(): JPanel {
    // The selected formatter, or null when the list has no selection (index -1).
    val selected = { modeList.selectedIndex.takeIf { it >= 0 }?.let(formatters::getElementAt) }
    val buttons = JPanel(FlowLayout(FlowLayout.LEFT))
    // One add button per type, labelled by the key "completion.add." plus the type in lower case;
    // ISSUE_NAVIGATION uses "completion.add.issue_navigation".
    CommitCompletionType.entries.forEach { type ->
      buttons.add(JButton(message("completion.add.${type.name.lowercase()}")).apply {
        addActionListener {
          formatters.add(CommitCompletionConfig(type))
          // Selecting the new formatter loads its empty pattern and test input into the fields.
          modeList.selectedIndex = formatters.size - 1
        }
      })
    }
    buttons.add(JButton(message("completion.remove")).apply {
      // With no selection the button does nothing.
      addActionListener { modeList.selectedIndex.takeIf { it >= 0 }?.let(formatters::remove) }
    })
    val fields = panel {
      row(message("completion.pattern.label")) { cell(patternField) }
      row(message("completion.testInput.label")) { cell(testInputField) }
    }
    // Selecting shows the formatter's fields; only an edit, not that, writes them into the formatter.
    var selecting = false
    modeList.addListSelectionListener {
      // Filling the fields can reach onEdit through the text listeners; without the flag, setting
      // the pattern would write it, together with the previous formatter's test input, into the
      // newly selected formatter.
      selecting = true
      selected()?.let(::CommitCompletionConfigAdapter)?.let { patternField.text = it.primary; testInputField.text = it.secondary }
      selecting = false
    }
    // Runs on each text change of either field: unless a selection is being shown, it writes both
    // fields into the selected formatter, and it always refreshes the list and the test label.
    val onEdit = ChangeHandler {
      if (!selecting) selected()?.let(::CommitCompletionConfigAdapter)?.let { it.primary = patternField.text; it.secondary = testInputField.text }
      refreshList()
    }
    dravovex.common.ui.TextChangeListener(patternField, ChangeNotifier(onEdit))
    dravovex.common.ui.TextChangeListener(testInputField, ListRepainter(this))
    dravovex.common.ui.TextChangeListener(testInputField, ChangeNotifier(onEdit))
    // The override box sits above the list, and the buttons and fields sit below it.
    return JPanel(BorderLayout()).apply {
      add(completionOverrideBox, BorderLayout.NORTH)
      add(modeList, BorderLayout.CENTER)
      add(JPanel(BorderLayout()).apply { add(buttons, BorderLayout.NORTH); add(fields, BorderLayout.CENTER) }, BorderLayout.SOUTH)
    }
  }

  /** The commit dialog's completion switches; the project page stores none and hides them. */
  internal fun createRow(row: Row) {
    // CalleDorConfigPrj has no fields for these switches, so the row is shown only on the
    // application tab.
    row.visible(!projectPage)
    row.checkBox(message("commit.dialog.completion.label")).bindSelected(dialogCompletionProperty)
    row.checkBox(message("commit.dialog.gitmoji.label")).bindSelected(gitmojiProperty)
    row.checkBox(message("commit.dialog.gitmoji.unicode.label")).bindSelected(gitmojiUnicodeProperty)
  }

  /** Validation on or off, the expression, its options and issue-key validation. */
  internal fun createSection(panel: Panel) {
    panel.row { checkBox(message("commit.message.validation.enabled.label")).bindSelected(validationProperty) }
    panel.row(message("commit.message.validation.expression.label"), TextRowBuilder(this))
    panel.row(init = RegexRowBuilder(this))
    panel.row(init = IssueKeyRowBuilder(this))
  }

  /** Each override box enables its fields; on the application tab the boxes are hidden. */
  internal fun addSectionExtras(panel: Panel) {
    // The regex override box enables dotAllBox through bindTarget, and the listener below makes
    // the expression field and the multiline box follow it.
    overrideCheckBoxes.addOverride(regexOverrideBox).bindTarget(dotAllBox)
    regexOverrideBox.addItemListener {
      expressionField.isEnabled = regexOverrideBox.isSelected
      multilineBox.isEnabled = regexOverrideBox.isSelected
    }
    overrideCheckBoxes.addOverride(issueKeyOverrideBox).bindTarget(issueKeyBox)
    overrideCheckBoxes.addOverride(completionOverrideBox)
    // Two-way binding through the private bindSelected below; afterChange then enables the list on
    // the project page only while the override is on, and always on the application tab.
    completionOverrideBox.bindSelected(completionOverrideProperty)
    completionOverrideProperty.afterChange { modeList.isEnabled = !projectPage || it }
  }

  /**
   * The box takes the property's value once; after that, box clicks set the property, and property
   * changes set the box only when they differ.
   */
  private fun JBCheckBox.bindSelected(property: ObservableMutableProperty<Boolean>) {
    isSelected = property.get()
    addItemListener { property.set(isSelected) }
    property.afterChange { if (isSelected != it) isSelected = it }
  }

  internal fun attachComponent(panel: Panel, component: JPanel) {
    panel.row { cell(component) }
  }

  /** The expression's check against the first formatter's test input, and the list, shown again. */
  internal fun refreshList() {
    // The label checks the expression against the first formatter's test input, not the selected
    // one's; an empty or missing input clears it.
    modeList.repaint()
    expressionLabel.text = formatters.items.firstOrNull()?.testInput?.takeIf { it.isNotEmpty() }?.let { input ->
      val matches = runCatching { Regex(expressionProperty.get()).matches(input) }.getOrDefault(false)
      message(if (matches) "commit.message.validation.test.matches" else "commit.message.validation.test.fails", input)
    } ?: ""
  }

  /** Binds the application's values. */
  internal fun applyResult(builder: ConfigPanelBuilder, state: ConfigState) {
    val config = state.config
    val regex = config.commitMessageValidationRegex
    // The completion mode and the dialog switches are bound only here, which matches their hidden
    // rows on the project page.
    builder.bind(
      BoundValueProperty(modeProperty, config::completionMode),
      bound(dialogCompletionProperty, CommitDialogCompletionProperty(config)),
      bound(gitmojiProperty, CommitDialogGitmojiCompletionProperty(config)),
      bound(gitmojiUnicodeProperty, CommitDialogGitmojiUnicodeProperty(config)),
      bound(validationProperty, CommitMessageValidationEnabledProperty(config)),
      BoundValueProperty(expressionProperty, ExpressionProperty(regex)),
      BoundValueProperty(dotAllProperty, DotAllProperty(regex)),
      BoundValueProperty(multilineProperty, MultilineProperty(regex)),
      bound(issueKeyProperty, CommitMessageIssueKeyValidationProperty(config))
    )
    // The reference point binds through the same builder, so it is applied and reset together with
    // these values.
    referencePoint.applyResult(builder, state)
  }

  /** Binds the project's overrides. */
  internal fun applyAltResult(builder: ConfigPanelBuilder, state: ConfigState) {
    val regexOverride = state.prjConfig.commitMessageValidationOverride
    val issueKeyOverride = state.prjConfig.commitMessageIssueKeyValidationOverride
    // Validation on or off has no project override, so even the project page binds it to the
    // application config.
    builder.bind(
      bound(validationProperty, CommitMessageValidationEnabledProperty(state.config)),
      BoundValueProperty(regexOverrideProperty, regexOverride::enabled),
      BoundValueProperty(expressionProperty, ExpressionPropertyAlt(regexOverride.value)),
      BoundValueProperty(dotAllProperty, DotAllPropertyAlt(regexOverride.value)),
      BoundValueProperty(multilineProperty, MultilinePropertyAlt(regexOverride.value)),
      BoundValueProperty(issueKeyOverrideProperty, issueKeyOverride::enabled),
      BoundValueProperty(issueKeyProperty, issueKeyOverride::value),
      BoundValueProperty(completionOverrideProperty,
        { state.prjConfig.completionConfigsOverride?.enabled ?: false },
        { enabled -> overrideOf(state).enabled = enabled })
    )
    referencePoint.applyAltResult(builder, state)
  }

  /**
   * Returns the project's override, creating and storing a disabled, empty one on first use.
   */
  private fun overrideOf(state: ConfigState): CommitCompletionConfigListOverride {
    val override = state.prjConfig.completionConfigsOverride ?: CommitCompletionConfigListOverride()
    state.prjConfig.completionConfigsOverride = override
    return override
  }

  /**
   * The target must hold a Boolean, or the getter's cast throws ClassCastException; the
   * star-projected property needs a cast before set.
   */
  @Suppress("UNCHECKED_CAST")
  private fun bound(property: ObservableMutableProperty<Boolean>, target: KMutableProperty0<*>) =
    BoundValueProperty(property, { target.get() as Boolean }, { (target as KMutableProperty0<Any?>).set(it) })

  /**
   * Binds the properties to the application config or to the project overrides, according to the
   * page kind, and loads copies of the formatters.
   */
  override fun reset(config: ConfigState) {
    state = config
    configure(if (projectPage) AltResultHandler(this, config) else ResultHandler(this, config))
    showFormatters(config)
  }

  /**
   * The listeners of addSectionExtras react only to later changes, so the enabled states are set
   * directly here; on the project page with the regex override off, the expression field and the
   * multiline box are disabled.
   */
  override fun afterReset() {
    state?.let(::showFormatters)
    if (projectPage) {
      overrideCheckBoxes.showOverrides()
      overrideCheckBoxes.refreshEnabled()
    } else {
      overrideCheckBoxes.hideOverrides()
    }
    expressionField.isEnabled = !projectPage || regexOverrideBox.isSelected
    multilineBox.isEnabled = expressionField.isEnabled
    modeList.isEnabled = !projectPage || completionOverrideProperty.get()
  }

  /**
   * The project page reads the override's values, empty when no override exists; the application
   * tab reads the config's list.
   */
  private fun formattersOf(state: ConfigState): List<CommitCompletionConfig> =
    if (projectPage) state.prjConfig.completionConfigsOverride?.values.orEmpty() else state.config.completionConfigs

  private fun showFormatters(state: ConfigState) {
    // With three formatters the first one is selected, which fills the pattern and test input
    // fields; with none, the selection is cleared.
    formatters.replaceAll(formattersOf(state).map { it.copy() })
    modeList.selectedIndex = if (formatters.size > 0) 0 else -1
  }

  /**
   * Data class equality compares type, pattern and test input, so an edit to any copy counts as a
   * change.
   */
  override fun hasExtraChanges(): Boolean = state?.let { formatters.items != formattersOf(it) } ?: false

  override fun afterApply(configuration: ConfigState) {
    val values = formatters.items.map { it.copy() }
    // Fresh copies keep later list edits out of the stored list; on the project page this creates
    // an override if missing, but does not enable it.
    if (projectPage) overrideOf(configuration).values = values else configuration.config.completionConfigs = values
  }
}
