// Stand-in for the IntelliJ Platform progress API (not the real platform): a cancellable indicator
// with a text.
package com.intellij.openapi.progress

class ProcessCanceledException : RuntimeException()

interface ProgressIndicator {
  val isCanceled: Boolean
  var text: String?

  fun cancel()

  fun checkCanceled() {
    if (isCanceled) throw ProcessCanceledException()
  }
}

class EmptyProgressIndicator : ProgressIndicator {
  @Volatile
  override var isCanceled = false
    private set
  override var text: String? = null

  override fun cancel() {
    isCanceled = true
  }
}
