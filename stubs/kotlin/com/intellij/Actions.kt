// Stand-in for the IntelliJ Platform action system (not the real platform): actions, events,
// presentations and data keys.
package com.intellij.openapi.actionSystem

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import javax.swing.Icon

enum class ActionUpdateThread { BGT, EDT }

/**
 * Plain fields that notify nobody, unlike the platform's Presentation, whose setters fire
 * property-change events to listeners added with addPropertyChangeListener.
 */
class Presentation {
  var text: String? = null
  var description: String? = null
  var icon: Icon? = null
  var isVisible: Boolean = true
  var isEnabled: Boolean = true
  var isEnabledAndVisible: Boolean
    get() = isEnabled && isVisible
    set(value) {
      isEnabled = value
      isVisible = value
    }
}

fun interface DataContext {
  fun getData(dataId: String): Any?
}

class DataKey<T> private constructor(val name: String) {
  @Suppress("UNCHECKED_CAST")
  fun getData(dataContext: DataContext): T? = dataContext.getData(name) as T?

  companion object {
    @JvmStatic
    fun <T> create(name: String): DataKey<T> = DataKey(name)
  }
}

object CommonDataKeys {
  @JvmField val PROJECT: DataKey<Project> = DataKey.create("project")
  @JvmField val VIRTUAL_FILE: DataKey<VirtualFile> = DataKey.create("virtualFile")
  @JvmField val EDITOR: DataKey<Editor> = DataKey.create("editor")
}

class AnActionEvent(val dataContext: DataContext, val presentation: Presentation) {
  val project: Project? get() = getData(CommonDataKeys.PROJECT)

  fun <T> getData(key: DataKey<T>): T? = key.getData(dataContext)

  fun <T> getRequiredData(key: DataKey<T>): T = getData(key) ?: throw IllegalStateException("no ${key.name}")
}

abstract class AnAction() {
  val templatePresentation = Presentation()

  constructor(text: String?) : this() {
    templatePresentation.text = text
  }

  open fun update(e: AnActionEvent) {}

  abstract fun actionPerformed(e: AnActionEvent)

  open fun getActionUpdateThread(): ActionUpdateThread = ActionUpdateThread.EDT
}

/** An action that holds other actions; a popup group shows as a submenu. */
abstract class ActionGroup(name: String?, val isPopup: Boolean) : AnAction(name) {
  constructor() : this(null, false)

  abstract fun getChildren(event: AnActionEvent?): Array<AnAction>

  override fun actionPerformed(e: AnActionEvent) {}
}

open class DefaultActionGroup(name: String?, popup: Boolean) : ActionGroup(name, popup) {
  private val actions = mutableListOf<AnAction>()

  fun add(action: AnAction) {
    actions.add(action)
  }

  fun addAll(actions: Collection<AnAction>) {
    this.actions.addAll(actions)
  }

  fun addSeparator(text: String?) = add(Separator.create(text))

  fun removeAll() = actions.clear()

  override fun getChildren(event: AnActionEvent?): Array<AnAction> = actions.toTypedArray()
}

class Separator private constructor(text: String?) : AnAction(text) {
  override fun actionPerformed(e: AnActionEvent) {}

  companion object {
    @JvmStatic
    fun create(text: String?): Separator = Separator(text)
  }
}
