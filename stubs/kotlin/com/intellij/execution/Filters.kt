// Stand-in for the IntelliJ Platform console filters (not the real platform): each line a console
// prints goes through its filters; a provider gives a console its filters.
package com.intellij.execution.filters

import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope

interface Filter {
  fun applyFilter(line: String, entireLength: Int): Result?

  /** Highlights and hyperlinks for a part of the line. */
  class Result
}

abstract class ConsoleDependentFilterProvider {
  abstract fun getDefaultFilters(consoleView: ConsoleView, project: Project, globalSearchScope: GlobalSearchScope): Array<Filter>
}
