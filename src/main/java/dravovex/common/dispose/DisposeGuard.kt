package dravovex.common.dispose

import com.intellij.openapi.Disposable

/**
 * Runs blocks until it is disposed, and none after.
 */
class DisposeGuard : Disposable {
  @Volatile
  var isDisposed = false
    private set

  fun execute(block: () -> Unit) {
    if (!isDisposed) {
      block()
    }
  }

  override fun dispose() {
    isDisposed = true
  }
}
