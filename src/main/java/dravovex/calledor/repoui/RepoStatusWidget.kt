package dravovex.calledor.repoui

import com.intellij.openapi.project.Project
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import dravovex.calledor.MessageBundle
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.ui.TooltipFormatter
import dravovex.calledor.ui.context.DataContextFactory
import dravovex.calledor.util.FileClassifier
import java.awt.event.MouseEvent
import java.util.function.Consumer

/**
 * The status-bar widget of the current repository: its branch and status, a tooltip from
 * [RepoTooltipBuilder], and on a click the repositories' popup.
 */
class RepoStatusWidget(private val project: Project) : StatusBarWidget, StatusBarWidget.TextPresentation {
  private val dataSource = RepoStatusProvider(project)
  private val tooltipBuilder = RepoTooltipBuilder(project)

  private fun currentRepository() = FileClassifier.sortRepositories(dataSource.getRepositories()).firstOrNull()

  override fun ID(): String = WidgetRefresher.STATUS_WIDGET_ID

  override fun getPresentation(): StatusBarWidget.WidgetPresentation = this

  override fun getText(): String {
    val status = currentRepository()?.let { dataSource.getRepositoryStatus(it).repoStatus } ?: return ""
    return listOfNotNull(status.branch, TooltipFormatter.formatFetchInfo(status)).joinToString(" ")
  }

  /** None while the current repository has no status, as with a detached HEAD. */
  override fun getTooltipText(): String? {
    val repository = currentRepository()?.takeIf { dataSource.getRepositoryStatus(it).repoStatus != null }
    if (repository == null) {
      tooltipBuilder.clear()
    } else {
      tooltipBuilder.setRepository(repository, dataSource.getRepositoryStatus(repository).repoStatus)
    }
    return tooltipBuilder.tooltip
  }

  override fun getClickConsumer(): Consumer<MouseEvent> = Consumer {
    RepoActionGroupPopup(MessageBundle.message("statusBar.status.name"), project)
      .showInBestPositionFor(DataContextFactory.create(project))
  }
}

/** Shows the widget while the config asks for it and the project has a repository. */
class RepoStatusWidgetFactory : StatusBarWidgetFactory {
  override fun getId(): String = WidgetRefresher.STATUS_WIDGET_ID

  override fun getDisplayName(): String = MessageBundle.message("statusBar.status.name")

  override fun isAvailable(project: Project): Boolean =
    ConfigHolder.getInstance().config.showStatusWidget && FileClassifier.findRepositories(project).isNotEmpty()

  override fun createWidget(project: Project): StatusBarWidget = RepoStatusWidget(project)
}
