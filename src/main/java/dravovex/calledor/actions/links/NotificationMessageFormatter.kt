/*
 * Exposes the copied-link message as a function: invoking it with a link returns the localized
 * notification text with the link inserted.
 */
package dravovex.calledor.actions.links

import dravovex.calledor.MessageBundle

object NotificationMessageFormatter : (String) -> String {
  override fun invoke(link: String): String {
    return formatMessage(link)
  }

  fun formatMessage(link: String): String {
    return MessageBundle.message("copy.link.action.notification.message", link)
  }
}
