package dravovex.calledor.module.ui

import com.intellij.ui.dsl.builder.Panel

/**
 * The plug-in's building blocks of UI DSL panels.
 */
class UiDsl {
  /** A titled group whose rows are indented. */
  fun groupIndent(panel: Panel, title: String, init: Panel.() -> Unit) {
    panel.group(title) { indent(init) }
  }

  @JvmName("groupIndentOf")
  fun Panel.groupIndent(title: String, init: Panel.() -> Unit) = groupIndent(this, title, init)

  /** A titled group of rows. */
  fun group(panel: Panel, title: String, init: Panel.() -> Unit) {
    panel.group(title, init)
  }
}

object UiDslHolder {
  private val uiDsl = UiDsl()

  fun getInstance(): UiDslHolder = this

  fun uiDsl(): UiDsl = uiDsl
}
