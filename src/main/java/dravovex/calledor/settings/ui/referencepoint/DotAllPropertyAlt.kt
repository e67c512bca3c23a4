/*
 * Wraps the dotAll flag of a single RegexConfig as a mutable property; every read and write goes
 * straight to that config, with nothing cached.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class DotAllPropertyAlt(private val target: RegexConfig) : KMutableProperty0<Boolean> by target::dotAll {
  override fun get(): Boolean = target.dotAll
  override fun set(value: Boolean) {
    target.dotAll = value
  }
}
