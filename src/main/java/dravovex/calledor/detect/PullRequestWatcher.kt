package dravovex.calledor.detect

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import dravovex.calledor.settings.AppConfigHolder
import dravovex.calledor.util.ReactiveService

class PullRequestWatcher : ReactiveService(), Disposable {
  /**
   * Publishes an onRefCreatePr event on RefLinkTopic to that project's listeners.
   */
  fun subscribe(project: Project, refCreatePr: RefCreatePr) {
    publish(this) { bus -> bus.syncPublisher(RefLinkTopic.TOPIC).onRefCreatePr(project, refCreatePr) }
  }

  /**
   * Read from app config on every call, so a settings change takes effect at the next branch
   * change.
   */
  fun isPullRequestDetectionEnabled(): Boolean {
    return AppConfigHolder.getInstance().config.detectPullRequestCreation
  }

  override fun dispose() {
  }
}
