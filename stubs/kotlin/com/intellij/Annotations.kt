// Stand-in for the IntelliJ Platform (not the real platform): service annotations and persistent
// state.
package com.intellij.openapi.components

@Target(AnnotationTarget.CLASS)
annotation class Service(vararg val value: Level = []) {
  enum class Level { APP, PROJECT }
}

/** A service whose state the IDE saves and loads. */
interface PersistentStateComponent<T> {
  fun getState(): T?

  fun loadState(state: T)
}
