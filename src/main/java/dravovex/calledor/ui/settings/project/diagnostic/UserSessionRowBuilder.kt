/*
 * Builds the user session row: a checkbox bound to the getter and setter singletons.
 */
package dravovex.calledor.ui.settings.project.diagnostic

import com.intellij.ui.dsl.builder.Row
import com.intellij.ui.dsl.builder.bindSelected

internal class UserSessionRowBuilder {

  fun buildRow(rowBuilder: Row) {
    // Disabled, so only the getter's value is shown and the user cannot change it.
    rowBuilder.checkBox("User session supported")
        .bindSelected(UserSessionGetter.instance, UserSessionSetter.instance)
        .enabled(false)
  }

  companion object {
    @JvmField val instance = UserSessionRowBuilder()
  }

}
