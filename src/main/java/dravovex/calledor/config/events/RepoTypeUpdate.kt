/*
 * Carries a repository type change with its auto-detect flag and globs; toString gives a compact
 * form for trace logs.
 */
package dravovex.calledor.config.events

import dravovex.calledor.model.config.RepoType

data class RepoTypeUpdate(
        val repoType: RepoType,
        val autoDetect: Boolean,
        val globs: List<String>
) {
    override fun toString(): String {
        return "Update[type=$repoType, autoDetect=$autoDetect, globs=$globs]"
    }
}
