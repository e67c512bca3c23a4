/*
 * Produces one line of text from all parts in the model, each formatted by the panel and joined by
 * single spaces.
 */
package dravovex.calledor.config.author

internal class PartsDescriptionGetter(
  private val configurable: DecorationPartsPanel
) : () -> String {
  fun describeParts(): String {
    return configurable.model.items.joinToString(" ") { configurable.formatPart(it) }
  }

  override fun invoke(): String = describeParts()
}
