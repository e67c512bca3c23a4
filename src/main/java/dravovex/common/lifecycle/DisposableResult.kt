package dravovex.common.lifecycle

import com.intellij.openapi.Disposable
import com.intellij.openapi.util.Disposer

/**
 * A value that may have been created just now; only a new one is tied to the parents it is given.
 */
class DisposableResult<T : Disposable>(private val value: T, val isNew: Boolean) {
  fun registerParent(parent: Disposable) {
    if (isNew) {
      Disposer.register(parent, value)
    }
  }

  fun get(): T = value
}
