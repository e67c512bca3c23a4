/*
 * Adds an editor field bound to the owner's expressionProperty to a row, followed by a label that
 * starts with empty text. Both components are stored on the owner.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindText
import dravovex.common.ui.applyDefaultStyle
import dravovex.common.ui.applyEditorStyle
import dravovex.calledor.settings.components.EditorField

internal class TextRowBuilder(private val owner: CommitConfigPanel) : (Row) -> Unit {
  override fun invoke(textRow: Row) = buildTextRow(textRow)

  private fun buildTextRow(textRow: Row) {
    // bindText links the field to expressionProperty, so applying or resetting the panel moves
    // text between the field and that property.
    owner.expressionField = textRow.cell(EditorField()).bindText(owner.expressionProperty)
        .applyEditorStyle()
        .component
    owner.expressionLabel = textRow.label("").applyDefaultStyle().component
  }
}
