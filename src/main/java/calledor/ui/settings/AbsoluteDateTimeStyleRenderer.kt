/*
 * Renders each date-time style choice in a settings list as a sample of one instant formatted in
 * that style, and marks the locale-based style as the default in gray italic text.
 */
package calledor.ui.settings

import com.intellij.ui.ColoredListCellRenderer
import com.intellij.ui.SimpleTextAttributes
import dravovex.calledor.format.AbsoluteDateTimeStyleFormatter
import dravovex.calledor.model.config.AbsoluteDateTimeStyle
import java.util.Date
import javax.swing.JList

class AbsoluteDateTimeStyleRenderer : ColoredListCellRenderer<AbsoluteDateTimeStyle>() {
    /**
     * Created once per renderer, so every row formats the same instant and the samples differ only
     * by style.
     */
    private val date = Date()

    override fun customizeCellRenderer(list: JList<out AbsoluteDateTimeStyle>, style: AbsoluteDateTimeStyle, index: Int, selected: Boolean, hasFocus: Boolean) {
        append(AbsoluteDateTimeStyleFormatter.format(date, style))
        if (style == AbsoluteDateTimeStyle.FROM_LOCALE) {
            append("    Default", SimpleTextAttributes.GRAY_ITALIC_ATTRIBUTES)
        }
    }
}
