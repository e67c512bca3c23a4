package dravovex.calledor.issues

/**
 * An issue key in a text: from start up to end, and the URL of the issue.
 */
data class IssueReference(val start: Int, val end: Int, val url: String)
