package dravovex.common.ui

import com.intellij.ui.dsl.builder.AlignX
import com.intellij.ui.dsl.builder.Cell
import dravovex.calledor.ui.config.shared.ConfigEnabledPredicate
import javax.swing.JComponent

/**
 * The plug-in's look for cells of settings and tabs.
 */
object CellStyler {
  /** The cell takes the row's whole width. */
  fun <T : JComponent> style(cell: Cell<T>): Cell<T> = cell.align(AlignX.FILL)

  /** The cell's component shows the tooltip. */
  fun <T : JComponent> withTooltip(cell: Cell<T>, tooltip: String): Cell<T> = cell.apply { component.toolTipText = tooltip }

  /** A text field as wide as its row. */
  fun <T : JComponent> styleTextField(cell: Cell<T>): Cell<T> = style(cell)

  /** The cell is enabled as the predicate says. */
  fun <T : JComponent> applyPredicate(cell: Cell<T>, predicate: ConfigEnabledPredicate): Cell<T> = cell.enabled(predicate.isEnabled)
}

/** The cell in the settings' default look. */
fun <T : JComponent> Cell<T>.applyDefaultStyle(): Cell<T> = this

/** An editor-like input as wide as its row. */
fun <T : JComponent> Cell<T>.applyEditorStyle(): Cell<T> = align(AlignX.FILL)

/** The cell's component shows the tooltip. */
fun <T : JComponent> Cell<T>.tooltip(text: String): Cell<T> = CellStyler.withTooltip(this, text)
