// Stand-in for the IntelliJ Platform logger (not the real platform): debug, trace and info lines are
// printed when the system property calledor.debug is set; warnings and errors always.
package com.intellij.openapi.diagnostic

class Logger private constructor(private val category: String) {
  val isDebugEnabled: Boolean get() = System.getProperty("calledor.debug") != null
  val isTraceEnabled: Boolean get() = isDebugEnabled

  fun trace(message: String) = if (isTraceEnabled) println("TRACE [$category] $message") else Unit
  fun debug(message: String) = if (isDebugEnabled) println("DEBUG [$category] $message") else Unit
  fun debug(message: String, vararg details: Any?) = debug(message + details.joinToString(""))
  fun info(message: String) = debug(message)
  fun warn(message: String) = println("WARN [$category] $message")
  fun error(message: String, error: Throwable) = println("ERROR [$category] $message: $error")

  companion object {
    @JvmStatic
    fun getInstance(category: String): Logger = Logger(category)
  }
}

/** Traces the message, built only when tracing is on. */
inline fun Logger.trace(message: () -> String) {
  if (isTraceEnabled) trace(message())
}
