// Stand-in for the IntelliJ Platform search scopes (not the real platform): the project's scope.
package com.intellij.psi.search

import com.intellij.openapi.project.Project

class GlobalSearchScope private constructor(val project: Project) {
  companion object {
    @JvmStatic
    fun allScope(project: Project) = GlobalSearchScope(project)
  }
}
