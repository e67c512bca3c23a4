package dravovex.calledor.commitmessage

import com.intellij.openapi.util.text.HtmlBuilder
import dravovex.calledor.module.commit.CommitCheckProblem

/**
 * Pairs a plain title with a message built as HTML. As a commit problem its text is the title.
 */
data class IssueKeyMismatch(val title: String, val message: HtmlBuilder) : CommitCheckProblem {
  override val text: String get() = title
}
