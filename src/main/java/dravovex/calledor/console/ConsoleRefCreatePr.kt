/*
 * Repository type and branch detected for a create-PR console link.
 */
package dravovex.calledor.console

import dravovex.calledor.model.config.RepoType

typealias RepoConsoleRef = ConsoleRefCreatePr

data class ConsoleRefCreatePr(
    val repoType: RepoType,
    val branchName: String
)
