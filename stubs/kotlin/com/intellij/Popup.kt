// Stand-in for the IntelliJ Platform popups (not the real platform): a shown list popup is printed
// as POPUP title: item, item.
package com.intellij.openapi.ui.popup

import com.intellij.openapi.actionSystem.DataContext

interface PopupStep<T>

interface ListPopupStep<T> : PopupStep<T> {
  fun getTitle(): String?
  fun getValues(): List<T>
  fun getTextFor(value: T): String
  fun onChosen(selectedValue: T, finalChoice: Boolean): PopupStep<*>?
}

open class BaseListPopupStep<T>(private val title: String?, private val values: List<T>) : ListPopupStep<T> {
  override fun getTitle(): String? = title
  override fun getValues(): List<T> = values
  override fun getTextFor(value: T): String = value.toString()
  override fun onChosen(selectedValue: T, finalChoice: Boolean): PopupStep<*>? = null
}

class ListPopup(val step: ListPopupStep<Any?>) {
  /**
   * Ignores the data context and only prints the title and each value's text; the platform's popup
   * is placed on screen from that context and lets the user choose.
   */
  fun showInBestPositionFor(dataContext: DataContext) {
    println("POPUP ${step.getTitle()}: ${step.getValues().joinToString(", ") { step.getTextFor(it) }}")
  }
}

class JBPopupFactory private constructor() {
  @Suppress("UNCHECKED_CAST")
  fun createListPopup(step: ListPopupStep<*>): ListPopup = ListPopup(step as ListPopupStep<Any?>)

  companion object {
    private val instance = JBPopupFactory()

    @JvmStatic
    fun getInstance(): JBPopupFactory = instance
  }
}
