/*
 * One-argument function that hands each Row it receives to CommitConfigPanel.createRow.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Row
import kotlin.jvm.internal.Lambda

internal class RowConfigurer(
  private val commitConfigPanel: CommitConfigPanel
) : Lambda<Unit>(1), Function1<Row, Unit> {
  override fun invoke(row: Row) {
    commitConfigPanel.createRow(row)
  }
}
