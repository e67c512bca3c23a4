/*
 * Builds a UI DSL row holding a combo box of AuthorNameType.allValues, drawn by the given
 * renderer.
 */
package dravovex.calledor.config.author

import com.intellij.ui.CollectionComboBoxModel
import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindItem
import dravovex.calledor.model.config.AuthorNameType
import javax.swing.ListCellRenderer

internal class AuthorNameRowBuilder(
  private val renderer: ListCellRenderer<AuthorNameType?>,
  private val state: BlameState
) : (Row) -> Unit {

  override fun invoke(row: Row) {
    // bindItem takes the getter for the initial selection and the setter for the user's choice,
    // both acting on the same author name property of the state.
    row.comboBox(CollectionComboBoxModel(AuthorNameType.allValues), renderer)
      .bindItem(
        AuthorNameGetterRef(BlameState.authorNameProperty(state)),
        AuthorNameSetter(state)
      )
  }
}
