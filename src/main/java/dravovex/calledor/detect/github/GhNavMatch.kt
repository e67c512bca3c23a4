/*
 * Project, repository and file path parsed from a GitHub blob URL.
 */
package dravovex.calledor.detect.github

data class GhNavMatch(
    val projectName: String,
    val repoName: String,
    val path: String
)
