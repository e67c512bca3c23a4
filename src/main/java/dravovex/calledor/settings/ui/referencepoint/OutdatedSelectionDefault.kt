/*
 * A no-argument function that returns the default old-commit selection for outdated branches, read
 * afresh from OutdatedBranchesOldCommitSelection.default on each call.
 */
package dravovex.calledor.settings.ui.referencepoint

import dravovex.calledor.model.config.OutdatedBranchesOldCommitSelection

internal object OutdatedSelectionDefault : () -> OutdatedBranchesOldCommitSelection {
  override fun invoke() = defaultSelection()

  private fun defaultSelection(): OutdatedBranchesOldCommitSelection {
    return OutdatedBranchesOldCommitSelection.default
  }
}
