/*
 * Shows each old-commit selection choice in a settings list by the label its formatter gives it.
 */
package calledor.ui.settings

import com.intellij.ui.ColoredListCellRenderer
import dravovex.calledor.format.OldCommitSelectionFormatter
import dravovex.calledor.model.config.OutdatedBranchesOldCommitSelection
import javax.swing.JList

class OutdatedBranchesOldCommitSelectionRenderer : ColoredListCellRenderer<OutdatedBranchesOldCommitSelection>() {
    override fun customizeCellRenderer(list: JList<out OutdatedBranchesOldCommitSelection>, selection: OutdatedBranchesOldCommitSelection?, index: Int, selected: Boolean, hasFocus: Boolean) {
        // A null entry, which Swing can pass for an empty selection, leaves the cell blank instead
        // of reaching the formatter.
        if (selection != null) {
            append(OldCommitSelectionFormatter.label(selection))
        }
    }
}
