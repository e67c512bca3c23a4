/*
 * Sets the combo box's selected item; the star projection lets an item of any type be passed.
 */
package dravovex.calledor.settings.ui.referencepoint

import com.intellij.openapi.ui.ComboBox

internal class ComboBoxSelectedItemBinding(private val receiver: ComboBox<*>) :
  Function1<Any?, Unit> {
  override fun invoke(item: Any?) {
    receiver.selectedItem = item
  }
}
