/*
 * Builds the reference-point group of a settings page and ties its three UI properties either to
 * the application config or to the project's override. build lays out the controls and sets when
 * they are enabled. applyResult or applyAltResult then registers the properties with a
 * ConfigPanelBuilder. Its bind copies the config values into them at once, and its apply later
 * writes them back through the ReferencePoint*Property setters.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindItem
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import calledor.ui.settings.ReferencePointForStatusTypeRenderer
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.page.OverrideCheckBoxes
import dravovex.calledor.model.config.ReferencePointForStatusType
import dravovex.calledor.ui.config.common.binding.BoundValueProperty
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

/**
 * The reference point for status: its type and, for a selected parent branch, that branch's name;
 * on the project page with its override.
 */
class ReferencePointResultBinder(private val projectPage: Boolean, private val overrideCheckBoxes: OverrideCheckBoxes) {
  /**
   * The type and name properties start from AutomaticTypeSupplier and EmptyStringSupplier2 until a
   * bind resets them from config.
   */
  private val typeProperty = AtomicLazyProperty(AutomaticTypeSupplier)
  private val nameProperty = AtomicLazyProperty(EmptyStringSupplier2)
  private val overrideProperty = AtomicBooleanProperty(false)

  fun build(panel: Panel) {
    panel.group(message("referencePoint.title")) {
      row(message("referencePoint.type.label")) {
        // The combo lists every ReferencePointForStatusType entry, in declaration order.
        val type = comboBox(CollectionComboBoxModel(ReferencePointForStatusType.entries), ReferencePointForStatusTypeRenderer())
          .bindItem(typeProperty).component
        val override = checkBox(message("common.override")).bindSelected(overrideProperty).component
        // The type combo's enabled state is copied from the fresh JBCheckBox handed to bindTarget
        // whenever that box's enabled flag changes.
        overrideCheckBoxes.addOverride(override).bindTarget(JBCheckBox().also { box ->
          box.addPropertyChangeListener("enabled") { type.isEnabled = box.isEnabled }
        })
      }
      row(message("referencePoint.name.label")) {
        val name = textField().bindText(nameProperty).component
        // The name field is set once from the current type and again after every type change, so
        // it is editable only while SelectedParentBranchPredicate holds for the selected type.
        name.isEnabled = SelectedParentBranchPredicate(typeProperty.get())
        typeProperty.afterChange { name.isEnabled = SelectedParentBranchPredicate(it) }
      }
    }
  }

  /** Binds the application's reference point. */
  fun applyResult(builder: ConfigPanelBuilder, state: ConfigState) {
    val config = state.config.referencePointForStatus
    // A null type reads as AUTOMATIC and a null name as an empty string. So a config with type
    // null, shown as AUTOMATIC in the combo, does not count as modified.
    builder.bind(
      BoundValueProperty(typeProperty, { config.type ?: ReferencePointForStatusType.AUTOMATIC }, ReferencePointTypeProperty(config)::set),
      BoundValueProperty(nameProperty, { config.name.orEmpty() }, ReferencePointNameProperty(config)::set)
    )
  }

  /** Binds the project's override of the reference point. */
  fun applyAltResult(builder: ConfigPanelBuilder, state: ConfigState) {
    val override = state.prjConfig.referencePointForStatusOverride
    // The override's enabled flag goes to overrideProperty. Type and name reuse the same
    // properties as applyResult, but they read from and write to override.value.
    builder.bind(
      BoundValueProperty(overrideProperty, { override.enabled }, ReferencePointOverrideEnabledProperty(override)::set),
      BoundValueProperty(typeProperty, { override.value.type ?: ReferencePointForStatusType.AUTOMATIC }, ReferencePointTypeProperty(override.value)::set),
      BoundValueProperty(nameProperty, { override.value.name.orEmpty() }, ReferencePointNameFieldProperty(override.value)::set)
    )
  }
}
