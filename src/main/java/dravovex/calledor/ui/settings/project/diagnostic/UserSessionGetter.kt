/*
 * Getter half of the user session checkbox binding; each invoke delegates to
 * SessionSupportChecks.isUserSessionSupported, with no caching in this class.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import dravovex.common.session.SessionSupportChecks

internal class UserSessionGetter: () -> Boolean {

  override fun invoke(): Boolean {
    return isUserSessionSupported()
  }

  fun isUserSessionSupported(): Boolean {
    return SessionSupportChecks.isUserSessionSupported()
  }

  companion object {
    @JvmField
    val instance = UserSessionGetter()
  }

}
