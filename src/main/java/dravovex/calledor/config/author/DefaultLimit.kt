/*
 * Returns the fixed default limit of 50 on each call.
 */
package dravovex.calledor.config.author

internal object DefaultLimit : () -> Int {

  override fun invoke(): Int = 50
}
