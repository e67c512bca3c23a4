package dravovex.calledor.settings.ui.referencepoint

import javax.swing.event.ListDataEvent
import dravovex.calledor.config.ui.ListDataAdapter

/**
 * When the adapter reports a list change, this listener calls the owner's refreshList and ignores
 * the event's details.
 */
class ListModelListener(private val owner: CommitConfigPanel) : ListDataAdapter() {
  override fun onListChanged(event: ListDataEvent) = owner.refreshList()
}
