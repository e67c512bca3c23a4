/*
 * Hands out IntelliJ loggers by category name. Some are fields created once, and others are
 * functions that call Logger.getInstance on each call.
 */
package dravovex.calledor

import com.intellij.openapi.diagnostic.Logger

/**
 * The plug-in's loggers, one category per area.
 */
object PluginLogs {
  val linksLog: Logger = Logger.getInstance("#dravovex.calledor.links")

  val commit: Logger = Logger.getInstance("#dravovex.calledor.commit")

  val regex: Logger = Logger.getInstance("#dravovex.calledor.regex")

  val log: Logger = Logger.getInstance("#dravovex.calledor.blame")

  fun inlayLogger(): Logger = Logger.getInstance("#dravovex.calledor.inlay")

  fun configLogger(): Logger = Logger.getInstance("#dravovex.calledor.config")

  fun logger(): Logger = Logger.getInstance("#dravovex.calledor")

  fun repoTypeLogger(): Logger = Logger.getInstance("#dravovex.calledor.repoType")

  fun urlLogger(): Logger = Logger.getInstance("#dravovex.calledor.url")

  fun consoleLog(): Logger = Logger.getInstance("#dravovex.calledor.console")

  /**
   * These three functions return the same linksLog field, so they all write to one links category.
   */
  fun linkResolverLog(): Logger = linksLog

  fun linkLog(): Logger = linksLog

  fun linksLogger(): Logger = linksLog
}
