/*
 * Registers the console-link filter with the IDE: each console view gets its own ConsoleLinkFilter
 * bound to the project, and the search scope goes unused.
 */
package dravovex.calledor.console

import com.intellij.execution.filters.ConsoleDependentFilterProvider
import com.intellij.execution.filters.Filter
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

class ConsoleLinkFilterProvider : ConsoleDependentFilterProvider() {
  override fun getDefaultFilters(consoleView: ConsoleView, project: Project,
                                 globalSearchScope: GlobalSearchScope): Array<Filter> {
    return arrayOf(ConsoleLinkFilter(project, consoleView))
  }
}
