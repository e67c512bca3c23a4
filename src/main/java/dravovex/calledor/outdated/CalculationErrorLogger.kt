/*
 * Failure callback for the outdated-branch calculation that logs the throwable at error level
 * through the service's logger.
 */
package dravovex.calledor.outdated

object CalculationErrorLogger : (Throwable) -> Unit {
  override fun invoke(error: Throwable) {
    onCalculationFailed(error)
  }

  fun onCalculationFailed(error: Throwable) {
    OutdatedBranchesService.log().error("Outdated branches calculation failed", error)
  }
}
