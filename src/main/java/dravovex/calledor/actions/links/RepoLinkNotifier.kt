/*
 * Records a repository link as copied in the project's link store and announces it. The
 * notification body is built by the caller from the formatted URI.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.project.Project
import dravovex.calledor.ui.clipboard.RepoLinkStore
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.config.RemoteUrlFormatter
import dravovex.calledor.notification.NotificationBuilder

object RepoLinkNotifier {

  fun notifyLinkCopied(
    project: Project,
    link: ExternalLinkData,
    title: String,
    messageFor: (String) -> String
  ) {
    val repoRemote = link.requiredLink
    val linkToCopy = repoRemote.uri.toString()

    val linkStore = RepoLinkStore.getInstance(project)
    // The raw URI string is stored and marked copied, while the notification shows the form from
    // RemoteUrlFormatter.
    linkStore.storeLink(linkToCopy)
    linkStore.markCopied(linkToCopy)

    NotificationBuilder.getInstance()
      .create(
        title = title,
        message = messageFor(RemoteUrlFormatter.format(repoRemote.uri))
      )
      .show(project)
  }
}
