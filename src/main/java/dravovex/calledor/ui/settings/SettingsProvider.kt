package dravovex.calledor.ui.settings

import dravovex.calledor.config.ConfigState

/**
 * A page of the plug-in's settings as the settings dialog knows it: its id, and what it is told when
 * the settings open.
 */
interface SettingsProvider {
  fun getConfigurableId(): String

  /** Shows the licence the plug-in runs under. */
  fun updateLicenseLabel(state: ConfigState) {}

  /** Resets the page's own panels besides the bound values. */
  fun resetPanels() {}

  /** Takes the state the settings were opened with. */
  fun setData(state: ConfigState) {}
}
