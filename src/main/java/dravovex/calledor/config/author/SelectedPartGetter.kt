/*
 * Returns the decoration part at the list's first selected index, or null when nothing is
 * selected. The part is looked up in the parts panel's model rather than in the list.
 */
package dravovex.calledor.config.author

import com.intellij.ui.components.JBList
import dravovex.calledor.model.config.DecorationPartConfig

internal class SelectedPartGetter(
  private val list: JBList<DecorationPartConfig>,
  private val configurable: DecorationPartsPanel
) : () -> DecorationPartConfig? {
  fun getSelectedPart(): DecorationPartConfig? {
    val selectedIndices = list.selectedIndices
    return when {
      // selectedIndices is in increasing order, so with indices 3 and 1 selected, the part at
      // index 1 is returned.
      selectedIndices.isNotEmpty() -> configurable.model.getElementAt(selectedIndices[0])
      else -> null
    }
  }

  override fun invoke(): DecorationPartConfig? = getSelectedPart()
}
