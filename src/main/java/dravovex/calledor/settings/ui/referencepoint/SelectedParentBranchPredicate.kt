/*
 * Tests whether a type is SELECTED_PARENT_BRANCH; with the constant on the left, null gives false,
 * as does AUTOMATIC.
 */
package dravovex.calledor.settings.ui.referencepoint

import kotlin.jvm.internal.Lambda
import dravovex.calledor.model.config.ReferencePointForStatusType

internal object SelectedParentBranchPredicate : Lambda<Boolean>(1), Function1<ReferencePointForStatusType?, Boolean> {
  override fun invoke(type: ReferencePointForStatusType?): Boolean {
    return ReferencePointForStatusType.SELECTED_PARENT_BRANCH == type
  }
}
