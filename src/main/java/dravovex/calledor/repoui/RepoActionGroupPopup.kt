/*
 * A popup showing the action group and data context built for a project by the one
 * RepoPopupFactory held in the companion object.
 */
package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Conditions
import com.intellij.ui.popup.PopupFactoryImpl

class RepoActionGroupPopup(title: String, myProject: Project) : PopupFactoryImpl.ActionGroupPopup(
    title, factory.createActionGroup(myProject), factory.createDataContext(myProject), false,
    false, true, false, null, -1, Conditions.alwaysTrue<Any>(), null
) {
    companion object {
        private val factory: RepoPopupFactory = RepoPopupFactory()
    }
}
