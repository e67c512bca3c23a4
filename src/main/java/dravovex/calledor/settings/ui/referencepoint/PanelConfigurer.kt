/*
 * Runs createSection and then addSectionExtras of CommitConfigPanel on the same Panel; swapping
 * the calls would change the order in which the two steps apply.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Panel
import kotlin.jvm.internal.Lambda

internal class PanelConfigurer(
  private val commitConfigPanel: CommitConfigPanel
) : Lambda<Unit>(1), Function1<Panel, Unit> {
  override fun invoke(panel: Panel) {
    commitConfigPanel.createSection(panel)
    commitConfigPanel.addSectionExtras(panel)
  }
}
