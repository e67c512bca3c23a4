// Stand-in for the IntelliJ Platform project view (not the real platform): nodes, their presentation
// and the decorators that add to it; a refresh is printed as REFRESH project view.
package com.intellij.ide.projectView

import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.SimpleTextAttributes

/** A node of the project view for a file or folder. */
open class ProjectViewNode<T>(val project: Project?, val value: T, val virtualFile: VirtualFile?) {
  val title: String? get() = virtualFile?.name
}

/** How a node shows: its text, then the fragments decorators add. */
class PresentationData(var presentableText: String?) {
  val coloredText = mutableListOf<Pair<String, SimpleTextAttributes>>()

  fun addText(text: String, attributes: SimpleTextAttributes) {
    coloredText.add(text to attributes)
  }
}

interface ProjectViewNodeDecorator {
  fun decorate(node: ProjectViewNode<*>, presentation: PresentationData)
}

class ProjectView private constructor() {
  fun refresh() = println("REFRESH project view")

  companion object {
    private val instance = ProjectView()

    @JvmStatic
    fun getInstance(project: Project): ProjectView = instance
  }
}
