/*
 * Delegates get and set to the showChangesInStatusBar field of the given config instance.
 */
package dravovex.calledor.config.author

import kotlin.reflect.KMutableProperty0
import dravovex.calledor.model.config.CalleDorConfig2

internal class ShowChangesInStatusBarProperty(
  config: CalleDorConfig2
) : KMutableProperty0<Boolean> by config::showChangesInStatusBar
