/*
 * Getter half of the desktop checkbox binding; each invoke delegates to
 * SessionSupportChecks.isDesktopSupported, and nothing is cached in this class.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import dravovex.common.session.SessionSupportChecks

internal class DesktopSupportGetter: () -> Boolean {

  override fun invoke(): Boolean {
    return isDesktopSupported()
  }

  fun isDesktopSupported(): Boolean {
    return SessionSupportChecks.isDesktopSupported()
  }

  companion object {
    @JvmField val instance = DesktopSupportGetter()
  }

}
