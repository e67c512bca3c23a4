package dravovex.calledor.issues

/**
 * An issue referenced by a branch name, and the URL that opens it.
 */
data class RepoBranchItem(val name: String, val url: String)
