package dravovex.common.ui

import com.intellij.openapi.Disposable
import javax.swing.JComponent

/**
 * A settings page: built by [init], then shown from a configuration by [reset], compared by
 * [isModified] and written into a configuration by [apply].
 */
interface ConfigUi<T> : Disposable {
  fun init()

  fun getContent(): JComponent

  fun isModified(): Boolean

  /** Shows the values last bound again. */
  fun reset()

  /** Binds the page to the configuration and shows its values. */
  fun reset(config: T) {}

  fun apply(configuration: T)

  override fun dispose() {}
}
