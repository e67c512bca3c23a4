/*
 * Builds the Blame settings page: observable properties hold the page's values, the UI DSL rows
 * bind their inputs to those properties, and bindSettings pairs each property with a field of the
 * application config copy in ConfigState. reset passes the page and the ConfigState to configure
 * through ApplyPresenterAction. The row and section classes below build the date source combo, the
 * editor inline blame section and the status widget author section. All of them read and write the
 * same BlameState properties, so a value chosen in one place is the value bound to the config.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.panel
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.BlameDateTimeSource
import dravovex.calledor.model.config.DateType
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.ui.config.common.binding.AtomicLazyBoundProperty
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.calledor.ui.settings.SettingsProvider
import javax.swing.ListCellRenderer

/**
 * The Blame page: its inputs edit the properties below, which [bindSettings] pairs with the config.
 */
class BlameState : ConfigPage<ConfigState>(), SettingsProvider {
  /**
   * These are the starting values before any reset: inline blame, uncommitted lines and the
   * subject start true, and the large-file switch starts false.
   */
  internal val showInlineBlameProperty = AtomicBooleanProperty(true)
  internal val showUncommittedProperty = AtomicBooleanProperty(true)
  internal val largeFileProperty = AtomicBooleanProperty(false)
  /**
   * Until a binding or an input sets them, the lazy properties return the named Default values.
   */
  internal val largeFileThreshold = AtomicLazyProperty(DefaultLimit)
  internal val dateTimeSource = AtomicLazyProperty(DefaultDateTimeSource)
  internal val inlineAuthorName = AtomicLazyProperty(DefaultAuthorNameType)
  internal val inlineDateType = AtomicLazyProperty(DefaultDateType)
  internal val inlineShowSubject = AtomicBooleanProperty(true)
  /**
   * statusAuthorName is bound to the blame widget's author type and is kept apart from
   * inlineAuthorName, which is bound to the editor inlay's.
   */
  internal val statusAuthorName = AtomicLazyProperty(DefaultAuthorNameProvider)

  /**
   * This ID follows the same config.app naming as the Decoration page's ID.
   */
  override fun getConfigurableId(): String = "dravovex.calledor.config.app.blame"

  override fun getTitle(): String = message("configurable.app.blame.tab.title")

  /**
   * The empty string is the text a renderer shows for a null item. Both renderers are made fresh
   * for each panel that is built.
   */
  override fun createPanel(): DialogPanel {
    val sourceRenderer = SimpleListCellRenderer.create("", DateTimeSourceLabelMapper)
    val authorRenderer = SimpleListCellRenderer.create("", AuthorNameLabelMapper)
    // this@BlameState hands the builder the page rather than the DSL panel receiver, so the rows
    // bind to this page's properties.
    return panel { BlamePanelBuilder(UiDslHolder.getInstance().uiDsl(), this@BlameState, sourceRenderer, authorRenderer).buildPanel(this) }
  }

  override fun reset(config: ConfigState) {
    // Rebinds the page to the given ConfigState each time the settings are reset.
    configure(ApplyPresenterAction(this, config))
  }

  companion object {
    /**
     * Exposes the editor inline author property only, not the status widget's.
     */
    fun authorNameProperty(state: BlameState): AtomicLazyProperty<AuthorNameType> = state.inlineAuthorName

    /**
     * Makes one bind call with nine pairs, one for each property of the page. The two author names
     * map to different config fields, blameInlineAuthorNameType and blameStatusAuthorNameType.
     */
    fun bindSettings(state: BlameState, row: ConfigPanelBuilder, configState: ConfigState) {
      val config = configState.config
      row.bind(
        AtomicLazyBoundProperty(state.showInlineBlameProperty, config::showEditorInlineBlame),
        AtomicLazyBoundProperty(state.showUncommittedProperty, config::blameShowUncommitted),
        AtomicLazyBoundProperty(state.largeFileProperty, config::blameLargeFileEnabled),
        AtomicLazyBoundProperty(state.largeFileThreshold, config::blameLargeFileThreshold),
        AtomicLazyBoundProperty(state.dateTimeSource, config::blameDateTimeSource),
        AtomicLazyBoundProperty(state.inlineAuthorName, config::blameInlineAuthorNameType),
        AtomicLazyBoundProperty(state.inlineDateType, config::blameInlineDateType),
        AtomicLazyBoundProperty(state.inlineShowSubject, config::blameInlineShowSubject),
        AtomicLazyBoundProperty(state.statusAuthorName, config::blameStatusAuthorNameType)
      )
    }
  }
}

internal class BlameDateTimeSourceRow(
  private val renderer: ListCellRenderer<BlameDateTimeSource>, private val settings: BlameState
) {
  fun buildRow(row: Row) {
    // The combo offers every BlameDateTimeSource entry, and its selection is bound both ways to
    // dateTimeSource.
    row.comboBox(CollectionComboBoxModel(BlameDateTimeSource.entries), renderer).bindItem(settings.dateTimeSource)
  }
}

/** Author, date and subject of the blame in the editor. */
internal class EditorInlineBlameSection(
  private val settings: BlameState, private val authorRenderer: ListCellRenderer<AuthorNameType>
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    // Widens the renderer to nullable items for AuthorNameRowBuilder. The cast cannot fail at run
    // time, because the type argument is erased.
    @Suppress("UNCHECKED_CAST")
    val renderer = authorRenderer as ListCellRenderer<AuthorNameType?>
    panel.row(message("configurable.app.blameAuthorName.label")) { AuthorNameRowBuilder(renderer, settings)(this) }
    // A date type's label comes from the bundle key dateType plus its lowercased name; a constant
    // named ABSOLUTE, for example, would read dateType.absolute. A null item shows the empty
    // string.
    panel.row(message("configurable.app.blameDateType.label")) {
      comboBox(CollectionComboBoxModel(DateType.entries),
          SimpleListCellRenderer.create("") { type: DateType? -> type?.let { message("dateType.${it.name.lowercase()}") } })
        .bindItem(settings.inlineDateType)
    }
    // The subject check box is bound to inlineShowSubject, which is one of the fields that
    // BlameSettings counts as text format.
    panel.row { checkBox(message("configurable.app.blameShowSubject.label")).bindSelected(settings.inlineShowSubject) }
  }
}

/** The author of the blame widget. */
internal class StatusBlameSection(
  private val authorRenderer: ListCellRenderer<AuthorNameType>, private val settings: BlameState
) : (Panel) -> Unit {
  override fun invoke(panel: Panel) {
    panel.row(message("configurable.app.blameAuthorName.label")) {
      // This combo lists AuthorNameType.allValues instead of entries, unlike the editor's date
      // combo, and it writes to statusAuthorName.
      comboBox(CollectionComboBoxModel(AuthorNameType.allValues), authorRenderer)
        .bindItem(settings.statusAuthorName)
    }
  }
}
