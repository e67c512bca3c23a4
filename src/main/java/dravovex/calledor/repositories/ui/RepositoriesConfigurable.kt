/*
 * Builds a settings page with a global PR-creation detection checkbox and, for each type from
 * RepoTypeMatchers.all(), a colon-separated glob field and an auto-detect checkbox. Each type's
 * values live in a RepoTypeProperties shared by the UI cells made in createPanel and the config
 * bindings made in reset. Edits to a type's field or checkbox are also published at once as a
 * RepoTypeUpdate carrying both current values. When PR integration is off, the controls are
 * disabled and a notice row is shown.
 */
package dravovex.calledor.repositories.ui

import com.intellij.openapi.observable.properties.AtomicBooleanProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBLabel
import com.intellij.ui.components.fields.ExpandableTextField
import com.intellij.ui.dsl.builder.Panel
import com.intellij.ui.dsl.builder.bindSelected
import com.intellij.ui.dsl.builder.bindText
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.execution.ParametersListUtil
import java.util.concurrent.atomic.AtomicReference
import javax.swing.JCheckBox
import javax.swing.JLabel
import dravovex.common.ui.CellStyler
import dravovex.common.ui.ItemSelectionListener
import dravovex.common.ui.TextChangeListener
import dravovex.calledor.MessageBundle
import dravovex.calledor.detect.RepoTypeMatchers
import dravovex.calledor.config.RemoteUrlFormatter
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.model.config.RepositoriesConfig
import dravovex.calledor.module.ui.UiDslHolder
import dravovex.calledor.ui.config.common.binding.BoundValueProperty
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.calledor.ui.config.common.binding.ObservableBoundProperty
import dravovex.calledor.config.events.ConfigUpdatePublisher
import dravovex.calledor.config.events.RepoTypeUpdate
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.ui.config.shared.ConfigEnabledPredicate

class RepositoriesConfigurable
  : ConfigPage<RepositoriesConfig>() {

  // One properties object per type; addTypeRows and addTypeBindings look types up here with !!, so
  // a type absent from this map throws.
  private val propertiesByType = RepoTypeMatchers.all().associateWith { RepoTypeProperties() }
  private val autoDetectProperty = AtomicBooleanProperty(true)

  override fun getTitle(): String = ""

  override fun createPanel(): DialogPanel {
    // Read once while the panel is built, so the enabled and visible states set from it stay fixed
    // for this panel.
    val prEnabled = IssueSettings.getInstance().isPrIntegrationEnabled
    val uiDsl = UiDslHolder.getInstance().uiDsl()
    return panel {
      row {
        text(MessageBundle.message("configurable.shared.inpro.label"))
      }.visible(!prEnabled)

      row {
        CellStyler.applyPredicate(
          checkBox(MessageBundle.message("configurable.app.repositories.detect.pr.creation.label"))
            .bindSelected(autoDetectProperty),
          ConfigEnabledPredicate.of(prEnabled)
        ).enabled(prEnabled)
      }

      uiDsl.group(this, MessageBundle.message("configurable.app.repositories.fetch.uri.globs.label")) {
        RepoTypeMatchers.all().forEach { type ->
          indent {
            // An empty row whose label is the type's name and icon; the type's controls go in the
            // nested indent below.
            row(createTypeLabel(type)) { }
            indent {
              addTypeRows(type, prEnabled, this)
            }
          }
        }
      }
    }
  }

  private fun createTypeLabel(type: RepoType): JLabel {
    return JBLabel(RemoteUrlFormatter.formatType(type)).apply {
      icon = RemoteUrlFormatter.icon(type)
    }
  }

  private fun addTypeRows(type: RepoType, prEnabled: Boolean, panel: Panel) {
    val properties = propertiesByType[type]!!
    // Components are captured from the row builders so each listener can read the other's state
    val globsField = AtomicReference<ExpandableTextField>()
    panel.row {
      globsField.set(
        CellStyler.applyPredicate(
          CellStyler.styleTextField(
            expandableTextField(ParametersListUtil.COLON_LINE_PARSER, ParametersListUtil.COLON_LINE_JOINER)
          )
            .bindText(properties.globs)
            .enabled(prEnabled),
          ConfigEnabledPredicate.of(prEnabled)
        )
          .comment(MessageBundle.message("configurable.shared.wildcard.comment"), 140)
          .component
      )
    }
    val autoDetectBox = AtomicReference<JCheckBox>()
    panel.row {
      autoDetectBox.set(
        CellStyler.applyPredicate(
          checkBox(MessageBundle.message("configurable.app.repositories.autodetect.label"))
            .bindSelected(properties.autoDetect)
            .enabled(prEnabled),
          ConfigEnabledPredicate.of(prEnabled)
        ).component
      )
    }
    // A text change publishes the new globs together with the checkbox's current state, so each
    // update carries both values; both row lambdas have already run by now, so the references are
    // set.
    TextChangeListener(globsField.get()) { globs ->
      saveGlobs(type, autoDetectBox.get()!!.isSelected, globs)
    }
    // The mirror case: a checkbox toggle publishes with the field's current text.
    ItemSelectionListener(autoDetectBox.get()) { autoDetect ->
      saveGlobs(type, autoDetect, globsField.get()!!.text)
    }
  }

  private fun saveGlobs(type: RepoType, autoDetect: Boolean, globs: String) {
    ConfigUpdatePublisher.publishUpdate(RepoTypeUpdate(type, autoDetect, ParametersListUtil.COLON_LINE_PARSER.`fun`(globs)))
  }

  override fun reset(config: RepositoriesConfig) {
    // Binds every form property to getters and setters on the given config, so the form loads from
    // and writes back to that object.
    configure { r ->
      r.bind(ObservableBoundProperty(autoDetectProperty, config::detectPrCreation))
      for (type in RepoTypeMatchers.all()) {
        this.addTypeBindings(config, type, r)
      }
    }
  }

  // Each type gets two bindings, for glob text and for the auto-detect flag, on the same property
  // cells that addTypeRows attached to the UI.
  private fun addTypeBindings(config: RepositoriesConfig, type: RepoType, r: ConfigPanelBuilder) {
    r.bind(
      BoundValueProperty(propertiesByType[type]!!.globs, { config.getGlobs(type) }, { config.setGlobs(type, it) }),
      BoundValueProperty(propertiesByType[type]!!.autoDetect, { config.isAutoDetect(type) }, { config.setAutoDetect(type, it) })
    )
  }
}
