/*
 * Gathers the project lookups, thread scheduling and message-bus publishing that ConsoleLinkFilter
 * relies on, so the filter itself only parses lines.
 */
package dravovex.calledor.console

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import dravovex.calledor.util.CacheRegistryBase
import dravovex.calledor.detect.RepoTypeService
import dravovex.calledor.config.IssueSettings

class ConsoleLinkService(private val project: Project) : CacheRegistryBase(project) {
  fun publishCreatePrLink(disposable: Disposable, link: ConsoleRefCreatePrLink) {
    publish(disposable) {
      syncPublisher(CONSOLE_LINK_TOPIC).notifyCreateAvailable(project, link)
    }
  }

  fun publishViewPrLink(disposable: Disposable, link: ConsoleRefViewPrLink) {
    publish(disposable) {
      syncPublisher(CONSOLE_LINK_TOPIC).notifyViewAvailable(project, link)
    }
  }

  /**
   * Runs fn later on a pooled thread obtained through IssueSettings, keeping lookups off the
   * thread that calls applyFilter.
   */
  fun scheduleAction(fn: () -> Unit) {
    IssueSettings.getInstance().runLaterOnPooledThread(fn)
  }

  fun findCreatePr(branch: String): ConsoleRefCreatePr? {
    return RepoTypeService.getInstance(project).getRemoteLinkInfo(branch)
  }

  /**
   * Receives the trimmed text after "remote:", not necessarily a URL, and returns
   * RepoTypeService's possibly null result unchanged.
   */
  fun findViewPr(url: String): ConsoleRefViewPr? {
    return RepoTypeService.getInstance(project).getRemoteSettings(url)
  }
}
