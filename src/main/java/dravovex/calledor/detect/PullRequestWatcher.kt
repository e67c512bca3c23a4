/*
 * Publishes pull request creation events to REF_LINK_TOPIC listeners and reports whether detection
 * is enabled in the current configuration.
 */
package dravovex.calledor.detect

import com.intellij.openapi.Disposable
import com.intellij.openapi.project.Project
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.util.ReactiveService

class PullRequestWatcher : ReactiveService(), Disposable {
  /**
   * Publishes a notifyCreateDetected event on REF_LINK_TOPIC to that project's listeners.
   */
  fun subscribe(project: Project, refCreatePr: RefCreatePr) {
    publish(this) { bus -> bus.syncPublisher(REF_LINK_TOPIC).notifyCreateDetected(project, refCreatePr) }
  }

  fun isPullRequestDetectionEnabled(): Boolean {
    // Read on each call, so a config change applies to the next branch event.
    return ConfigHolder.getInstance().config.detectPullRequestCreation
  }

  override fun dispose() {
  }
}
