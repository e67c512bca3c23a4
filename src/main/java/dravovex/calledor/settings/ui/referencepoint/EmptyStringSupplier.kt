package dravovex.calledor.settings.ui.referencepoint

/**
 * Supplies an empty string wherever a String factory is expected.
 */
internal object EmptyStringSupplier : () -> String {
  override fun invoke(): String = emptyString()

  private fun emptyString(): String = ""
}
