/*
 * Hands each ConfigPanelBuilder to ReferencePointResultBinder.applyAltResult together with the
 * ConfigState fixed at construction, as a one-argument function.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.config.ConfigState
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder

internal class ReferencePointAltResultHandler(
  private val binder: ReferencePointResultBinder,
  private val state: ConfigState
) : Lambda<Unit>(1), Function1<ConfigPanelBuilder, Unit> {
  override fun invoke(panel: ConfigPanelBuilder) {
    binder.applyAltResult(panel, state)
  }
}
