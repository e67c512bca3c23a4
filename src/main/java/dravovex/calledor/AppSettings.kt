package dravovex.calledor

/**
 * Switches of the running IDE, read from system properties.
 */
object AppSettings {
  /** With -Dcalledor.debug, actions show why they are disabled instead of hiding. */
  fun isDebugMode(): Boolean = System.getProperty("calledor.debug") != null

  /** Dev mode, with -Dcalledor.devMode: the test actions show. */
  fun isDevMode(): Boolean = System.getProperty("calledor.devMode") != null

  /** The plug-in is on unless -Dcalledor.disabled is set. */
  fun isEnabled(): Boolean = System.getProperty("calledor.disabled") == null

  /** Rendered blame glyphs are cached unless -Dcalledor.renderCache=false. */
  fun isRenderCacheEnabled(): Boolean = System.getProperty("calledor.renderCache") != "false"

  /** The Diagnostic page shows the operating system tab with -Dcalledor.osPanel. */
  fun showOsPanel(): Boolean = System.getProperty("calledor.osPanel") != null

  /** Checks run their blocking work on [IoContext] unless -Dcalledor.coroutines=false. */
  val useCoroutines: Boolean
    get() = System.getProperty("calledor.coroutines") != "false"
}
