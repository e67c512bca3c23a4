/*
 * Shows each reference-point type in a settings list as the text its formatter produces.
 */
package calledor.ui.settings

import com.intellij.ui.ColoredListCellRenderer
import dravovex.calledor.format.ReferencePointFormatter
import dravovex.calledor.model.config.ReferencePointForStatusType
import javax.swing.JList

class ReferencePointForStatusTypeRenderer : ColoredListCellRenderer<ReferencePointForStatusType>() {
    override fun customizeCellRenderer(list: JList<out ReferencePointForStatusType>, type: ReferencePointForStatusType?, index: Int, selected: Boolean, hasFocus: Boolean) {
        // A null value, which Swing can pass when nothing is selected, draws an empty cell rather
        // than being formatted.
        if (type != null) {
            append(ReferencePointFormatter.format(type))
        }
    }
}
