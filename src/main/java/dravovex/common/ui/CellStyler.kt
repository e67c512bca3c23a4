package dravovex.common.ui

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import javax.swing.JComponent

/**
 * The plug-in's look for cells of settings and tabs.
 */
object CellStyler {
  /** The cell takes the row's whole width. */
  fun <T : JComponent> style(cell: Cell<T>): Cell<T> = cell.align(AlignX.FILL)
}
