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

/** Trace messages that are built only when tracing is on. */
inline fun Logger.logLazy(message: () -> String) {
  if (isTraceEnabled) {
    trace(message())
  }
}

object Logger2 {
  inline fun log(logger: Logger, message: () -> String) = logger.debug(message)
}
