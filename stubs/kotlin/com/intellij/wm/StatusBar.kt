// Stand-in for the IntelliJ Platform status bar (not the real platform): widget factories from
// plugin.xml, and a project's widgets, created while their factory says they are available.
package com.intellij.openapi.wm

import com.intellij.openapi.Disposable
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import java.awt.event.MouseEvent
import java.util.function.Consumer

interface StatusBarWidget : Disposable {
  fun ID(): String

  fun getPresentation(): WidgetPresentation?

  interface WidgetPresentation {
    fun getTooltipText(): String?

    fun getClickConsumer(): Consumer<MouseEvent>?
  }

  interface TextPresentation : WidgetPresentation {
    fun getText(): String
  }

  override fun dispose() {}
}

interface StatusBarWidgetFactory {
  companion object {
    @JvmField val EP_NAME = ExtensionPointName.create<StatusBarWidgetFactory>("com.intellij.statusBarWidgetFactory")
  }

  fun getId(): String

  fun getDisplayName(): String

  fun isAvailable(project: Project): Boolean

  fun createWidget(project: Project): StatusBarWidget
}

/** The project's status-bar widgets, by factory id. */
class StatusBarWidgetsManager(private val project: Project) {
  private val widgets = linkedMapOf<String, StatusBarWidget>()

  val shownWidgets: List<StatusBarWidget> @Synchronized get() = widgets.values.toList()

  /** Creates or removes the factory's widget as it says it is available. */
  @Synchronized
  fun updateWidget(factory: StatusBarWidgetFactory) {
    val available = factory.isAvailable(project)
    if (available && factory.getId() !in widgets) {
      widgets[factory.getId()] = factory.createWidget(project)
    } else if (!available) {
      widgets.remove(factory.getId())?.let(Disposer::dispose)
    }
  }

  /** Every factory's widget, as the status bar shows them when the project opens. */
  fun updateAllWidgets() = StatusBarWidgetFactory.EP_NAME.extensionList.forEach(::updateWidget)
}
