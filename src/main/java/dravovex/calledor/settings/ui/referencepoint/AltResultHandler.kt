/*
 * Adapts CommitConfigPanel.applyAltResult to a one-argument function: each ConfigPanelBuilder it
 * receives is passed along with the ConfigState fixed at construction.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

internal class AltResultHandler(
  private val commitConfigPanel: CommitConfigPanel,
  private val state: ConfigState
) : Lambda<Unit>(1), Function1<ConfigPanelBuilder, Unit> {
  override fun invoke(panel: ConfigPanelBuilder) {
    commitConfigPanel.applyAltResult(panel, state)
  }
}
