/*
 * Region, repository name and file path parsed from a console link.
 */
package dravovex.calledor.nav.codecommit

data class CcNavMatch(val regionName: String, val repoName: String, val path: String)
