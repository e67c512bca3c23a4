package dravovex.calledor.ui.config.common.binding

import com.intellij.openapi.Disposable
import com.intellij.openapi.observable.properties.ObservableMutableProperty
import kotlin.reflect.KMutableProperty0

/**
 * The pairs of UI property and config value of a page: bound ones are shown at once, compared, and
 * applied on request.
 */
class ConfigPanelBuilder : Disposable {
  private val properties = mutableListOf<BoundValueProperty<*>>()

  fun clear() = properties.clear()

  fun bind(vararg bound: BoundValueProperty<*>) {
    bound.forEach { it.reset() }
    properties.addAll(bound)
  }

  fun isModified(): Boolean = properties.any { it.isModified() }

  fun apply() = properties.forEach { it.apply() }

  override fun dispose() = clear()
}

/** A UI property and the config value it edits, read by getter and written by setter. */
open class BoundValueProperty<T>(
  private val property: ObservableMutableProperty<T>,
  private val getter: () -> T,
  private val setter: (T) -> Unit
) {
  constructor(property: ObservableMutableProperty<T>, target: KMutableProperty0<T>) : this(property, target::get, target::set)

  fun reset() = property.set(getter())

  fun apply() = setter(property.get())

  fun isModified(): Boolean = property.get() != getter()
}

class ObservableBoundProperty<T>(property: ObservableMutableProperty<T>, target: KMutableProperty0<T>) :
  BoundValueProperty<T>(property, target)

class AtomicBooleanBoundProperty(property: ObservableMutableProperty<Boolean>, target: KMutableProperty0<Boolean>) :
  BoundValueProperty<Boolean>(property, target)

class AtomicLazyBoundProperty<T> : BoundValueProperty<T> {
  constructor(property: ObservableMutableProperty<T>, getter: () -> T, setter: (T) -> Unit) : super(property, getter, setter)

  constructor(property: ObservableMutableProperty<T>, target: KMutableProperty0<T>) : super(property, target)
}
