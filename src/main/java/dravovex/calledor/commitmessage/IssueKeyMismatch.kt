package dravovex.calledor.commitmessage

import com.intellij.openapi.util.text.HtmlBuilder

/**
 * Pairs a plain title with a message built as HTML.
 */
data class IssueKeyMismatch(val title: String, val message: HtmlBuilder)
