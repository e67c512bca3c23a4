package dravovex.calledor.link

/**
 * Project, repository and file path taken from a Bitbucket browse URL.
 */
typealias RepoPathMatch = BbNavMatch

data class BbNavMatch(val projectName: String, val repoName: String, val path: String)
