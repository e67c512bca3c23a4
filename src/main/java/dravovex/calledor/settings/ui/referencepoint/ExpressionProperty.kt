/*
 * Binds a RegexConfig's expression string as a mutable property whose get and set always act
 * directly on the wrapped config.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class ExpressionProperty(private val target: RegexConfig) : KMutableProperty0<String> by target::expression {
  override fun get(): String = target.expression
  override fun set(value: String) {
    target.expression = value
  }
}
