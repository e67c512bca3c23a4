// Stand-in for the IntelliJ Platform logger (not the real platform): debug, trace and info lines are
// printed when the system property calledor.debug is set.
package com.intellij.openapi.diagnostic

class Logger private constructor(private val category: String) {
  val isDebugEnabled: Boolean get() = System.getProperty("calledor.debug") != null
  val isTraceEnabled: Boolean get() = isDebugEnabled

  fun trace(message: String) = if (isTraceEnabled) println("TRACE [$category] $message") else Unit
  fun debug(message: String) = if (isDebugEnabled) println("DEBUG [$category] $message") else Unit
  fun info(message: String) = debug(message)

  companion object {
    @JvmStatic
    fun getInstance(category: String): Logger = Logger(category)
  }
}
