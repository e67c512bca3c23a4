package dravovex.common.log

import com.intellij.openapi.diagnostic.Logger

/**
 * Debug messages that are built only when debug logging is on.
 */
inline fun Logger.debug(message: () -> String) {
  if (isDebugEnabled) {
    debug(message())
  }
}

object Logger2 {
  inline fun log(logger: Logger, message: () -> String) = logger.debug(message)
}
