/*
 * Wraps a formatted link in the localized body text of the copy notification.
 */
package dravovex.calledor.actions.links

import dravovex.calledor.MessageBundle

object CopyRepoMessageMapper {
  fun toCopyMessage(message: String): String =
    MessageBundle.message("copy.repo.link.action.notification.message", message)
}
