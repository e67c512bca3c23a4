/*
 * Exposes one RegexConfig's dotAll flag as a mutable property whose get and set read and write
 * that live config on each call.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class DotAllProperty(private val target: RegexConfig) : KMutableProperty0<Boolean> by target::dotAll {
  override fun get(): Boolean = target.dotAll
  override fun set(value: Boolean) {
    target.dotAll = value
  }
}
