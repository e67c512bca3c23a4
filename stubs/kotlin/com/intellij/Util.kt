// Stand-in for the IntelliJ Platform (not the real platform): Disposer, conditions, and keys of
// user data.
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

/** Holds values under keys. */
open class UserDataHolderBase {
  private val data = mutableMapOf<Key<*>, Any?>()

  @Suppress("UNCHECKED_CAST")
  @Synchronized
  fun <T> getUserData(key: Key<T>): T? = data[key] as T?

  @Synchronized
  fun <T> putUserData(key: Key<T>, value: T?) {
    data[key] = value
  }
}

class Key<T>(private val name: String) {
  fun get(holder: UserDataHolderBase): T? = holder.getUserData(this)

  fun set(holder: UserDataHolderBase, value: T?) = holder.putUserData(this, value)

  override fun toString(): String = name
}
