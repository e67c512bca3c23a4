/*
 * Passes every ConfigPanelBuilder it receives on to CommitConfigPanel.applyResult, along with the
 * ConfigState captured when the handler was built.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

internal class ResultHandler(
  private val commitConfigPanel: CommitConfigPanel,
  private val state: ConfigState
) : Lambda<Unit>(1), Function1<ConfigPanelBuilder, Unit> {
  override fun invoke(panel: ConfigPanelBuilder) {
    commitConfigPanel.applyResult(panel, state)
  }
}
