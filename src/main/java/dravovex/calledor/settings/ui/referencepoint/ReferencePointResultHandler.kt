/*
 * One-argument function that calls ReferencePointResultBinder.applyResult with each
 * ConfigPanelBuilder it gets and the ConfigState stored at construction.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

internal class ReferencePointResultHandler(
  private val binder: ReferencePointResultBinder,
  private val state: ConfigState
) : Lambda<Unit>(1), Function1<ConfigPanelBuilder, Unit> {
  override fun invoke(panel: ConfigPanelBuilder) {
    binder.applyResult(panel, state)
  }
}
