/*
 * Presents one RegexConfig's expression text as a mutable property; each set stores the value on
 * that config at once, and no separate copy is held.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class ExpressionPropertyAlt(private val target: RegexConfig) : KMutableProperty0<String> by target::expression {
  override fun get(): String = target.expression
  override fun set(value: String) {
    target.expression = value
  }
}
