package dravovex.common.ui

import com.intellij.openapi.Disposable
import javax.swing.JComponent

/**
 * A tab of a tool window: its component, disposed with the tab.
 */
interface ToolWindowTab : Disposable {
  val component: JComponent
}
