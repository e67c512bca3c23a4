/*
 * Runs a no-argument callback whenever ListDataAdapter reports a list change through
 * onListChanged, discarding the event details.
 */
package dravovex.calledor.config.author

import dravovex.calledor.config.ui.ListDataAdapter
import javax.swing.event.ListDataEvent

class ListChangeCallback(private val callback: () -> Unit) : ListDataAdapter() {
  override fun onListChanged(event: ListDataEvent) {
    callback()
  }
}
