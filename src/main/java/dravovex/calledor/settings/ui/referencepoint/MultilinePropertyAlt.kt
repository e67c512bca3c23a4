/*
 * Wraps the multiline flag of a single RegexConfig as a mutable property; each read and write goes
 * straight to that config, with nothing cached.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.RegexConfig

internal class MultilinePropertyAlt(private val target: RegexConfig) : KMutableProperty0<Boolean> by target::multiline {
  override fun get(): Boolean = target.multiline
  override fun set(value: Boolean) {
    target.multiline = value
  }
}
