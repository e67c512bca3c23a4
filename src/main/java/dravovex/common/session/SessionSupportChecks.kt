package dravovex.common.session

import java.awt.Desktop
import java.awt.GraphicsEnvironment

/**
 * What the operating system's desktop tells the JVM about: screen and system sleep, user sessions.
 */
object SessionSupportChecks {
  fun isDesktopSupported(): Boolean = !GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()

  fun isScreenSleepSupported(): Boolean = supports(Desktop.Action.APP_EVENT_SCREEN_SLEEP)

  fun isSystemSleepSupported(): Boolean = supports(Desktop.Action.APP_EVENT_SYSTEM_SLEEP)

  fun isUserSessionSupported(): Boolean = supports(Desktop.Action.APP_EVENT_USER_SESSION)

  private fun supports(action: Desktop.Action): Boolean = isDesktopSupported() && Desktop.getDesktop().isSupported(action)
}
