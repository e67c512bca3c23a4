/*
 * A stateless no-argument function that always returns the constant size 5.
 */
package dravovex.calledor.settings.ui.referencepoint

internal object DefaultSizeSupplier : () -> Int {
  override fun invoke() = defaultSize()

  private fun defaultSize(): Int {
    return 5
  }
}
