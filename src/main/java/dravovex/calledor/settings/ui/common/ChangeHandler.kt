package dravovex.calledor.settings.ui.common

/**
 * Runs its action each time a change is fired.
 */
class ChangeHandler(private val action: () -> Unit) {
  fun fireChanged() = action()
}
