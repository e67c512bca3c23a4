/*
 * Adapts a string callback into a change signal: the incoming text is ignored and only the
 * handler's fireChanged is called.
 */
package dravovex.calledor.settings.ui.referencepoint

import dravovex.calledor.settings.ui.common.ChangeHandler

internal class ChangeNotifier(private val target: ChangeHandler) : (String) -> Unit {
  override fun invoke(value: String) = notifyChanged(value)

  private fun notifyChanged(@Suppress("UNUSED_PARAMETER") value: String) {
    target.fireChanged()
  }
}
