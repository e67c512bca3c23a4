// Stand-in for the IntelliJ Platform (not the real platform): Disposer and conditions.
package com.intellij.openapi.util

import com.intellij.openapi.Disposable

object Disposer {
  private val children = mutableMapOf<Disposable, MutableList<Disposable>>()

  @Synchronized
  fun register(parent: Disposable, child: Disposable) {
    children.getOrPut(parent) { mutableListOf() }.add(child)
  }

  fun dispose(disposable: Disposable) {
    val kids = synchronized(this) { children.remove(disposable) }.orEmpty()
    kids.reversed().forEach { dispose(it) }
    disposable.dispose()
  }
}

/** The condition that holds for every value. */
fun interface Condition<T> {
  fun value(t: T): Boolean
}

object Conditions {
  @JvmStatic
  fun <T> alwaysTrue(): Condition<T> = Condition { true }
}
