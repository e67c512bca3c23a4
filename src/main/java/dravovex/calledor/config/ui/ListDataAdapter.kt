package dravovex.calledor.config.ui

import javax.swing.event.ListDataEvent
import javax.swing.event.ListDataListener

/**
 * Hears every change of a list model as one.
 */
abstract class ListDataAdapter : ListDataListener {
  abstract fun onListChanged(event: ListDataEvent)

  override fun intervalAdded(e: ListDataEvent) = onListChanged(e)

  override fun intervalRemoved(e: ListDataEvent) = onListChanged(e)

  override fun contentsChanged(e: ListDataEvent) = onListChanged(e)
}
