/*
 * Edits the project-view decoration parts on copies. showParts loads copies of the config's parts
 * into the list model and rebuilds the add menu with one item for each part type not yet listed.
 * afterApply writes copies of the model back to the config. Selecting a part fills the prefix and
 * postfix fields, whose document listeners work on the selected part, and every change to the
 * model redraws the layout preview. hasExtraChanges compares the model with the config's parts, so
 * edits to the list count as changes even though only collapse goes through a property binding.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.CollectionListModel
import com.intellij.ui.SimpleListCellRenderer
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.JBList
import com.intellij.ui.components.JBTextField
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.panel
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.model.config.DecorationPartType
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.ui.config.common.binding.AtomicLazyBoundProperty
import dravovex.calledor.ui.settings.SettingsProvider
import java.awt.BorderLayout
import javax.swing.JButton
import javax.swing.JMenuItem
import javax.swing.JPanel
import javax.swing.JPopupMenu

/**
 * The Decoration page: the list of project-view decoration parts, a popup that adds a part of a type
 * not listed yet, the prefix and postfix of the selected part, collapse, and the layout preview.
 */
class DecorationPartsPanel : ConfigPage<ConfigState>(), SettingsProvider {
  internal val model = CollectionListModel<DecorationPartConfig>()
  internal val collapseProperty = AtomicBooleanProperty(false)
  internal val popupMenu = JPopupMenu()
  /**
   * Maps each part type offered in the add menu to its item, so an item can be found by its type;
   * showParts clears it whenever it rebuilds the menu.
   */
  internal val menuItems = mutableMapOf<DecorationPartType, JMenuItem>()
  internal val previewLabel = JBLabel()
  private val list = JBList(model)
  /**
   * The ConfigState of the last reset; it stays null before the first one.
   */
  private var state: ConfigState? = null

  override fun getConfigurableId(): String = "dravovex.calledor.config.app.decoration"

  override fun getTitle(): String = message("configurable.app.decoration.tab.title")

  /** A part as the layout shows it: its prefix, its type and its postfix. */
  fun formatPart(part: DecorationPartConfig): String = part.prefix + message("decorationPart.${part.type.name.lowercase()}") + part.postfix

  override fun createPanel(): DialogPanel {
    list.cellRenderer = SimpleListCellRenderer.create("") { part: DecorationPartConfig? -> part?.let(::formatPart) }
    val prefixField = JBTextField()
    val postfixField = JBTextField()
    val selected = SelectedPartGetter(list, this)
    // One refresher is shared by both field listeners and the model listener, so every path
    // rebuilds the preview from PartsDescriptionGetter.
    val updatePreview = { previewLabel.text = PartsDescriptionGetter(this)() }
    prefixField.document.addDocumentListener(PrefixFieldListener(selected, prefixField, list, updatePreview))
    postfixField.document.addDocumentListener(PostfixFieldListener(selected, postfixField, list, updatePreview))
    // Copies the selected part's prefix and postfix into the fields; when nothing is selected, the
    // fields keep their text.
    list.addListSelectionListener {
      selected()?.let { part ->
        prefixField.text = part.prefix
        postfixField.text = part.postfix
      }
    }
    model.addListDataListener(ListChangeCallback(updatePreview))
    val addButton = JButton(message("configurable.app.decorationPart.add.label"))
    // The popup opens directly under the button: x is 0 and y is the button's height.
    addButton.addActionListener { popupMenu.show(addButton, 0, addButton.height) }
    val partsPanel = JPanel(BorderLayout()).apply {
      add(list, BorderLayout.CENTER)
      add(addButton, BorderLayout.SOUTH)
    }
    val dsl = UiDslHolder.getInstance().uiDsl()
    return panel {
      LayoutSectionBuilder(dsl, this@DecorationPartsPanel, partsPanel)(this)
      PrefixPostfixRowsBuilder(prefixField, postfixField)(this)
    }
  }

  override fun reset(config: ConfigState) {
    state = config
    // Only collapse is a bound property; the parts list is tracked by hasExtraChanges and
    // afterApply instead.
    configure { it.bind(AtomicLazyBoundProperty(collapseProperty, config.config::collapseProjectViewDecoration)) }
    showParts(config.config.decorationParts)
  }

  override fun afterReset() {
    // Loads the stored parts again once the reset is finished, from the state that reset kept.
    state?.let { showParts(it.config.decorationParts) }
  }

  private fun showParts(parts: List<DecorationPartConfig>) {
    // Uses copies, so editing a part in the list does not change the config's own part objects
    // before apply.
    model.replaceAll(parts.map { it.copy() })
    // Selects the first part so the fields have a part to show; -1 leaves an empty list with no
    // selection.
    list.selectedIndex = if (parts.isEmpty()) -1 else 0
    popupMenu.removeAll()
    menuItems.clear()
    // Only types with no part in the given list get a menu item. If every type is already listed,
    // the menu stays empty.
    DecorationPartType.entries.filter { type -> parts.none { it.type == type } }.forEach { type ->
      val item = JMenuItem(AddDecorationPartAction(type, this, list, message("decorationPart.${type.name.lowercase()}")))
      menuItems[type] = item
      popupMenu.add(item)
    }
  }

  /**
   * Returns false before the first reset. After that, it compares the model's items with the
   * config's parts element by element using equals.
   */
  override fun hasExtraChanges(): Boolean = state?.let { model.items != it.config.decorationParts } ?: false

  override fun afterApply(configuration: ConfigState) {
    // Writes copies back, so the model's parts and the config's parts stay separate objects after
    // apply.
    configuration.config.decorationParts = model.items.map { it.copy() }
  }
}

/** The layout preview: the parts as they follow each other. */
internal fun buildLayoutPreviewRow(configurable: DecorationPartsPanel, row: Row) {
  // Sets the preview once when the row is built; later text comes from the updatePreview lambda in
  // createPanel.
  configurable.previewLabel.text = PartsDescriptionGetter(configurable)()
  row.cell(configurable.previewLabel)
}
