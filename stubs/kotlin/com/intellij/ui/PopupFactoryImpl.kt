// Stand-in for the IntelliJ Platform popup factory (not the real platform): a popup of an action
// group, printed as POPUP title: item, item when shown.
package com.intellij.ui.popup

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.util.Condition

class PopupFactoryImpl {
  open class ActionGroupPopup(
    private val title: String?, private val group: ActionGroup, private val dataContext: DataContext,
    showNumbers: Boolean, useAlphaAsNumbers: Boolean, showDisabledActions: Boolean, honorActionMnemonics: Boolean,
    disposeCallback: Runnable?, maxRowCount: Int, preselectCondition: Condition<in AnAction>?, actionPlace: String?
  ) {
    private fun itemsOf(group: ActionGroup): List<String> =
      group.getChildren(AnActionEvent(dataContext, Presentation())).map { action ->
        when {
          action is Separator -> "-- ${action.templatePresentation.text.orEmpty()}"
          action is ActionGroup && action.isPopup -> "${action.templatePresentation.text} > ${itemsOf(action)}"
          else -> action.templatePresentation.text.orEmpty()
        }
      }

    /**
     * Prints the title and item texts as one line instead of displaying a popup as the platform
     * does; dataContext and most constructor options go unused.
     */
    fun showInBestPositionFor(dataContext: DataContext) {
      println("POPUP $title: ${itemsOf(group).joinToString(", ")}")
    }
  }
}
