/*
 * Turns a no-argument callback into a ChangeListener that runs it on every event, ignoring the
 * event itself.
 */
package dravovex.calledor.config.author

class ActionCallbackAdapter(private val callback: () -> Unit) : ChangeListener {
  override fun handle(event: ChangeEvent) {
    callback()
  }
}
