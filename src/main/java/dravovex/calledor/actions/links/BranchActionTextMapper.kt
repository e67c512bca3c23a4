/*
 * Formats a branch name into the localized text of an open-issue entry.
 */
package dravovex.calledor.actions.links

import dravovex.calledor.MessageBundle

object BranchActionTextMapper {
  fun toBranchActionText(branch: String): String =
    MessageBundle.message("open.issue.branch.action.text", branch)
}
