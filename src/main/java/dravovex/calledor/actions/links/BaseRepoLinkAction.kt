/*
 * Decides whether a repository link action is shown, enabled and given an icon, and supplies the
 * checks that the concrete link actions use before they act. update reads two settings flags and,
 * unless both are off, looks up the current file's state through resolveLinkTarget, deriving
 * visibility, enablement and icon from whether a repo type was found. checkLinkAvailable turns a
 * missing link into an error notification and returns false so callers can stop, while isNewFile
 * asks the project's new-file tracker.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.project.Project
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.AppSettings
import dravovex.calledor.MessageBundle
import dravovex.calledor.module.ui.UiIcons
import dravovex.calledor.detect.ExternalLinkCheck
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.RepoTypeService
import dravovex.calledor.util.FileClassifier
import dravovex.calledor.tracking.NewFileService
import dravovex.calledor.pullrequest.RepoTypeIcons
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.notification.NotificationBuilder

abstract class BaseRepoLinkAction : DumbAwareAction() {
  override fun update(event: AnActionEvent) {
    super.update(event)
    val linkEnabled = IssueSettings.getInstance().isLinkEnabled
    val repoEnabled = IssueSettings.getInstance().isRepoEnabled
    // With both features off the action is hidden and its icon cleared, so no file lookup is done
    // at all.
    if (!linkEnabled && !repoEnabled) {
      event.presentation.isEnabledAndVisible = false
      event.presentation.icon = null
    } else {
      val info = resolveLinkTarget(event)
      if (linkEnabled) {
        if (AppSettings.isDebugMode()) {
          // In debug mode the action stays visible but disabled when no repo type is known, and
          // the missing reason becomes its description so the user can see why.
          event.presentation.isEnabled = (info?.repoType != null)
          if (info?.repoType == null) {
            event.presentation.description = info?.missingReason?.text
          }
        } else {
          // Outside debug mode an action without a repo type is hidden entirely rather than shown
          // disabled.
          event.presentation.isEnabledAndVisible = (info?.repoType != null)
        }
      } else {
        // With only the repo feature on, the action is visible when a repo type exists but is
        // never clickable.
        event.presentation.isVisible = (info?.repoType != null)
        event.presentation.isEnabled = false
      }

      // When info is null, iconFor receives null, as it does when info has no repo type.
      event.presentation.icon = RepoTypeIcons.iconFor(info?.repoType)
    }
  }

  /**
   * Returns null when the event has no project or file, or when the file is outside the repository
   * or excluded; otherwise it returns the state held by RepoTypeService.
   */
  private fun resolveLinkTarget(event: AnActionEvent): ExternalLinkCheck? {
    val project = event.project
    val file = event.getData(CommonDataKeys.VIRTUAL_FILE)
    return if (project != null && file != null) {
      if (FileClassifier.isInRepository(project, file) && !FileClassifier.isExcluded(project, file)) {
        RepoTypeService.getInstance(project).getFileState(file)
      } else {
        null
      }
    } else {
      null
    }
  }

  protected fun isNewFile(project: Project, file: VirtualFile): Boolean {
    return NewFileService.getInstance(project).isNew(file)
  }

  /**
   * A null link shows an error titled from the bundle with the link's missing reason as text and
   * returns false; callers use the result to decide whether to go on.
   */
  protected fun checkLinkAvailable(link: ExternalLinkData, project: Project): Boolean {
    if (link.link == null) {
      NotificationBuilder.getInstance().error(
          MessageBundle.message("link.missing.title"), link.missingReason.text
      ).withIcon(UiIcons.current().errorIcon()).show(project)
      return false
    }
    return true
  }

}
