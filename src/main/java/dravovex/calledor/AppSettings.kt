package dravovex.calledor

/**
 * Switches of the running IDE, read from system properties.
 */
object AppSettings {
  /** With -Dcalledor.debug, actions show why they are disabled instead of hiding. */
  fun isDebugMode(): Boolean = System.getProperty("calledor.debug") != null

  /** Checks run their blocking work on [IoContext] unless -Dcalledor.coroutines=false. */
  val useCoroutines: Boolean
    get() = System.getProperty("calledor.coroutines") != "false"
}
