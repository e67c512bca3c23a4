package dravovex.calledor.config.author

/**
 * The licence type field is read-only: what it would write is dropped.
 */
internal object LicenseTypeWriter : (String) -> Unit {
  override fun invoke(text: String) {}
}
