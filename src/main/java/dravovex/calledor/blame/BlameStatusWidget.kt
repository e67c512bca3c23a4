/*
 * Builds the status-bar text from the blame of the selected editor's caret line, looked up through
 * GitBlame each time the text or tooltip is asked for. The factory shows the widget only while the
 * config's showBlameWidget is on. Both the widget and the factory use the ID that WidgetRefresher
 * refreshes.
 */
package dravovex.calledor.blame

import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetFactory
import dravovex.calledor.MessageBundle
import dravovex.calledor.blame.render.BlameTextFormatter
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.repoui.WidgetRefresher
import dravovex.calledor.revision.CommitInfo
import dravovex.calledor.revision.GitBlame
import dravovex.calledor.tracking.FileTrackingService
import java.awt.event.MouseEvent
import java.util.function.Consumer

/**
 * The status-bar widget with the blame of the selected editor's caret line: author and date in the
 * status formats; the subject is its tooltip.
 */
class BlameStatusWidget(private val project: Project) : StatusBarWidget, StatusBarWidget.TextPresentation {
  private val formatter = BlameTextFormatter()

  override fun ID(): String = WidgetRefresher.BLAME_WIDGET_ID

  override fun getPresentation(): StatusBarWidget.WidgetPresentation = this

  /**
   * Null when no text editor is selected, when the file is in no tracked repository, or when the
   * caret line is past the end of the blame's lines.
   */
  private fun caretLineCommit(): CommitInfo? {
    val editor = FileEditorManager.getInstance(project).selectedTextEditor ?: return null
    val repository = FileTrackingService.getInstance(project).findRepository(editor.virtualFile) ?: return null
    return GitBlame.blame(project, repository, editor.virtualFile).getOrNull(editor.caretModel.logicalPosition.line)
  }

  override fun getText(): String {
    val commit = caretLineCommit() ?: return ""
    // A line whose revision is the null revision has no commit yet, so a fixed message replaces
    // the author and date.
    if (commit.revision == VcsRevisionNumber.NULL) return MessageBundle.message("blame.not.committed")
    val author = formatter.getStatusAuthorNameType().format(commit.authorName, commit.authorEmail)
    // A null author or a null date is dropped, so the text can be just one of them rather than
    // both joined by a comma.
    return listOfNotNull(author, formatter.formatStatusDate(commit)).joinToString(", ")
  }

  override fun getTooltipText(): String? = caretLineCommit()?.subject

  override fun getClickConsumer(): Consumer<MouseEvent>? = null
}

/** Shows the widget while the config asks for it. */
class BlameStatusWidgetFactory : StatusBarWidgetFactory {
  override fun getId(): String = WidgetRefresher.BLAME_WIDGET_ID

  override fun getDisplayName(): String = MessageBundle.message("statusBar.blame.name")

  override fun isAvailable(project: Project): Boolean = ConfigHolder.current().showBlameWidget

  override fun createWidget(project: Project): StatusBarWidget = BlameStatusWidget(project)
}
