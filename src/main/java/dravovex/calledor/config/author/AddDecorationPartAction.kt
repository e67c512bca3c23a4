/*
 * Menu action that appends a new decoration part of a fixed type to the panel's list model. It
 * then removes that type's item from the popup menu, so the same type cannot be picked from it
 * again, and selects the new part.
 */
package dravovex.calledor.config.author

import com.intellij.ui.components.JBList
import org.jdesktop.swingx.action.AbstractActionExt
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.model.config.DecorationPartType
import java.awt.Component
import java.awt.event.ActionEvent

class AddDecorationPartAction(
  private val type: DecorationPartType,
  private val configurable: DecorationPartsPanel,
  private val list: JBList<DecorationPartConfig>,
  name: String
) : AbstractActionExt(name) {
  override fun actionPerformed(event: ActionEvent) {
    val config = DecorationPartConfig()
    config.type = type
    configurable.model.add(config)
    configurable.popupMenu.remove(configurable.menuItems[type] as Component)
    // The new part is always last, so its index is size minus one; after adding to a list of 2
    // parts, index 2 is selected.
    val i = configurable.model.size - 1
    list.selectionModel.setSelectionInterval(i, i)
  }
}
