package dravovex.calledor.ui.config.shared

/**
 * Whether a settings input can be edited, such as a Pro input while unlicensed.
 */
class ConfigEnabledPredicate private constructor(val isEnabled: Boolean) {
  companion object {
    fun of(enabled: Boolean): ConfigEnabledPredicate = ConfigEnabledPredicate(enabled)
  }
}
