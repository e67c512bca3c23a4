/*
 * Repository type with source and target branch of a view-PR link.
 */
package dravovex.calledor.console

import dravovex.calledor.model.config.RepoType

data class ConsoleRefViewPr(
    val repoType: RepoType,
    val fromBranch: String,
    val toBranch: String
)
