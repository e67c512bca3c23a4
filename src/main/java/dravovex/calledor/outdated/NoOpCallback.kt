/*
 * Callback for a () -> Unit slot that does nothing when invoked.
 */
package dravovex.calledor.outdated

object NoOpCallback : () -> Unit {
  override fun invoke() {
    doNothing()
  }

  fun doNothing() {

  }
}
