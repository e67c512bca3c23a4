package dravovex.calledor.ui

import dravovex.calledor.MessageBundle
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.status.RepoStatus

/**
 * Status texts of the status-bar widget's tooltip, written in the configured presentation mode.
 */
object TooltipFormatter {
  /** The branch, the remote branch it tracks or the parent branch the counts are against, and where it stands. */
  fun formatStatus(status: RepoStatus): String =
    formatFetchInfo(status)?.let {
      if (status.countedAgainst == status.remoteBranch) MessageBundle.message("status.tooltip", status.branch, status.remoteBranch, it)
      else MessageBundle.message("status.tooltip.against", status.branch, status.countedAgainst, it)
    }
      ?: "${status.branch}: ${MessageBundle.message("status.no.remote.branch")}"

  /** Ahead and behind counts; null without a remote branch. */
  fun formatFetchInfo(status: RepoStatus): String? =
    status.remoteBranch?.let { CommitDisplayModes.of(ConfigHolder.getInstance().presentationMode).format(status) }
}
