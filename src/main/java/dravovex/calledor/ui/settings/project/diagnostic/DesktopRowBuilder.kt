/*
 * Builds one UI DSL row holding a checkbox that reports desktop support and cannot be changed.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected

internal class DesktopRowBuilder {

  fun buildRow(rowBuilder: Row) {
    // Disabled so the user cannot toggle it; any value the binding pushes back is discarded by the
    // setter.
    rowBuilder.checkBox("Desktop supported")
        .bindSelected(DesktopSupportGetter.instance, DesktopSetter.instance)
        .enabled(false)
  }

  companion object {
    @JvmField
    val instance = DesktopRowBuilder()
  }

}
