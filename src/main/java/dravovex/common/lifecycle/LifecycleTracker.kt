package dravovex.common.lifecycle

/**
 * Says whether its owner is still alive.
 */
class LifecycleTracker(private val alive: () -> Boolean) {
  val isActive: Boolean
    get() = alive()
}
