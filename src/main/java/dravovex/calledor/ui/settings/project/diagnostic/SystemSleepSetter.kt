/*
 * Setter half of the system sleep checkbox binding, written as a function type so bindSelected can
 * take it directly.
 */
package dravovex.calledor.ui.settings.project.diagnostic

internal class SystemSleepSetter: (Boolean) -> Unit {

  override fun invoke(value: Boolean) {
    // display-only checkbox, nothing to store
  }

  companion object {
    @JvmField
    val instance = SystemSleepSetter()
  }

}
