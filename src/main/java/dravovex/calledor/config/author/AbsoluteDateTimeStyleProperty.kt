/*
 * Exposes the absoluteDateTimeStyle field of one config instance as a mutable property, so every
 * get and set acts on that config.
 */
package dravovex.calledor.config.author

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.AbsoluteDateTimeStyle
import dravovex.calledor.model.config.CalleDorConfig2

internal class AbsoluteDateTimeStyleProperty(
  config: CalleDorConfig2
) : KMutableProperty0<AbsoluteDateTimeStyle> by config::absoluteDateTimeStyle
