/*
 * Stacks four read-only checkbox rows in a fixed order (desktop, screen sleep, system sleep, user
 * session), each backed by a SessionSupportChecks query.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.dsl.builder.Panel

internal class OsPanelBuilder {

  fun buildPanel(panelBuilder: Panel) {
    panelBuilder.row { DesktopRowBuilder.instance.buildRow(this) }
    panelBuilder.row { ScreenSleepRowBuilder.instance.buildRow(this) }
    panelBuilder.row { SystemSleepRowBuilder.instance.buildRow(this) }
    panelBuilder.row { UserSessionRowBuilder.instance.buildRow(this) }
  }

  companion object {
    @JvmField
    val instance = OsPanelBuilder()
  }

}
