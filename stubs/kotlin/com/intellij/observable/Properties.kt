// Stand-in for the IntelliJ Platform observable properties (not the real platform): values that tell
// their listeners after each change.
package com.intellij.openapi.observable.properties

interface ObservableMutableProperty<T> {
  fun get(): T

  fun set(value: T)

  fun afterChange(listener: (T) -> Unit)
}

open class AtomicLazyProperty<T>(private val initial: () -> T) : ObservableMutableProperty<T> {
  private val listeners = mutableListOf<(T) -> Unit>()
  private var value: Any? = UNSET

  @Suppress("UNCHECKED_CAST")
  @Synchronized
  override fun get(): T {
    if (value === UNSET) value = initial()
    return value as T
  }

  override fun set(value: T) {
    val changed = synchronized(this) { (this.value != value).also { this.value = value } }
    if (changed) listeners.toList().forEach { it(value) }
  }

  override fun afterChange(listener: (T) -> Unit) {
    listeners.add(listener)
  }

  private object UNSET
}

class AtomicBooleanProperty(initial: Boolean) : AtomicLazyProperty<Boolean>({ initial })
