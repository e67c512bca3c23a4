// Stand-in for the IntelliJ Platform core (not the real platform): disposables, loggers, services,
// annotations and text helpers, only what the plug-in calls.
package com.intellij.openapi

fun interface Disposable {
  fun dispose()
}
