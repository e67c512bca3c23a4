package dravovex.calledor.ui.context

import com.intellij.openapi.Disposable
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import dravovex.common.dispose.DisposeGuard
import dravovex.calledor.ProjectCacheService

/**
 * Data contexts for popups, and work handed to the UI thread.
 */
object DataContextFactory {
  /** A context that gives the project. */
  fun create(project: Project): DataContext = DataContext { if (it == CommonDataKeys.PROJECT.name) project else null }

  /** Runs the block later on the UI thread unless the guard is disposed by then. */
  fun invokeLater(guard: DisposeGuard, block: () -> Unit) {
    ApplicationManager.getApplication().invokeLater { guard.execute(block) }
  }

  /** Runs the block later on the UI thread unless the project is closed by then. */
  /** Runs the task later on the UI thread. */
  fun schedule(parent: Disposable, task: () -> Unit) {
    ApplicationManager.getApplication().invokeLater(task)
  }

  fun runLater(block: () -> Unit) {
    ApplicationManager.getApplication().invokeLater(block)
  }

  fun runInContext(project: Project, block: () -> Unit) {
    val cache = ProjectCacheService.getInstance(project)
    ApplicationManager.getApplication().invokeLater { if (!cache.isDisposed) block() }
  }
}
