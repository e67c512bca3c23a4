/*
 * A list popup step that labels each action item by its text.
 */
package dravovex.calledor.action

import com.intellij.openapi.ui.popup.BaseListPopupStep
import com.intellij.openapi.ui.popup.PopupStep

/**
 * A popup list of actions; choosing one runs it.
 */
class IssueListPopupStep(title: String, items: List<ActionItem>) : BaseListPopupStep<ActionItem>(title, items) {
  override fun getTextFor(value: ActionItem): String = value.text

  override fun onChosen(selectedValue: ActionItem, finalChoice: Boolean): PopupStep<*>? {
    // Runs the item and returns null, so no further step follows.
    selectedValue.run()
    return null
  }
}
