/*
 * Exposes one RegexConfig's multiline flag as a mutable property whose get and set read and write
 * that config directly on every call.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class MultilineProperty(private val target: RegexConfig) : KMutableProperty0<Boolean> by target::multiline {
  override fun get(): Boolean = target.multiline
  override fun set(value: Boolean) {
    target.multiline = value
  }
}
