/*
 * Forwards each Panel it receives, together with the JPanel captured at construction, to
 * CommitConfigPanel.attachComponent; the arity 1 given to Lambda matches invoke.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Panel
import javax.swing.JPanel
import kotlin.jvm.internal.Lambda

internal class PanelAttacher(
  private val commitConfigPanel: CommitConfigPanel,
  private val component: JPanel
) : Lambda<Unit>(1), Function1<Panel, Unit> {
  override fun invoke(panel: Panel) {
    commitConfigPanel.attachComponent(panel, component)
  }
}
