/*
 * Keeps the caret-line blame inlay of one editor. activate shows it and hide removes it; configure
 * and refresh show it again only while it is active. The file's per-line commits are cached in
 * blame, loaded lazily by commitFor, and dropped by refresh and clear. Each show disposes the
 * previous renderer before it builds a new one at the end of the line.
 */
package dravovex.calledor.blame.render

import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.fileEditor.TextEditor
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.vfs.VirtualFile
import dravovex.calledor.MessageBundle
import dravovex.calledor.blame.inlay.paint.BlamePosition
import dravovex.calledor.blame.inlay.paint.InlayRenderer
import dravovex.calledor.blame.inlay.paint.InlayRendererProvider
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.DateType
import dravovex.calledor.model.config.InlayBlameConfig
import dravovex.calledor.revision.CommitInfo
import dravovex.calledor.revision.GitBlame
import dravovex.calledor.tracking.FileTrackingService

/**
 * The blame inlay of one editor: while active, the caret line shows the commit that last changed
 * it. The file's blame is read from git once and again after [refresh] or [clear].
 */
internal class BlameInlayControl(
  private val project: Project,
  private val editor: TextEditor,
  private val file: VirtualFile,
  private var config: InlayBlameConfig
) : InlayBlameControl {
  private val formatter = BlameTextFormatter()
  private val glyphCache = BlameGlyphCache(project)
  private var active = false
  private var blame: List<CommitInfo>? = null
  private var renderer: InlayRenderer? = null

  override fun configure(config: InlayBlameConfig) {
    this.config = config
    if (active) show()
  }

  override fun activate() {
    active = true
    show()
  }

  override fun hide() {
    active = false
    removeInlay()
  }

  override fun refresh() {
    blame = null
    if (active) show()
  }

  override fun clear() {
    blame = null
    removeInlay()
  }

  override fun dispose() {
    removeInlay()
  }

  /**
   * Synchronized because show both disposes and replaces renderer. An early return for a missing
   * commit leaves no inlay at all.
   */
  @Synchronized
  private fun show() {
    removeInlay()
    val textEditor = editor.editor
    val line = textEditor.caretModel.logicalPosition.line
    val commit = commitFor(line) ?: return
    val offset = textEditor.document.getLineEndOffset(line)
    // The column is the line's length. For a line from offset 100 to 130, the inlay sits at column
    // 30 and offset 130.
    val position = BlamePosition(LogicalPosition(line, offset - textEditor.document.getLineStartOffset(line)), offset)
    val context = BlameInlay(commit, config.location, config.truncate, position, glyphCache)
    renderer = InlayRendererProvider.renderer.createRenderer(textEditor, position, config.location, false, context)?.also { it.show() }
  }

  private fun removeInlay() {
    renderer?.dispose()
    renderer = null
  }

  /** None for a file over the large-file threshold, or for a line not committed yet unless shown. */
  private fun commitFor(line: Int): CommitInfo? {
    val current = ConfigHolder.current()
    // With the large-file limit on, a document with more lines than the threshold gets no blame,
    // and its blame is never loaded.
    if (current.blameLargeFileEnabled && editor.editor.document.lineCount > current.blameLargeFileThreshold) return null
    // Blame is loaded once and kept until refresh or clear. A file with no repository caches an
    // empty list, so every line yields null.
    val lines = blame ?: loadBlame().also { blame = it }
    return lines.getOrNull(line)?.takeIf { it.revision != VcsRevisionNumber.NULL || current.blameShowUncommitted }?.let(::presentation)
  }

  private fun loadBlame(): List<CommitInfo> =
    FileTrackingService.getInstance(project).findRepository(file)?.let { GitBlame.blame(project, it, file) }.orEmpty()

  /** The commit with its texts as configured; a line not committed yet has its summary only. */
  private fun presentation(commit: CommitInfo): CommitInfo =
    if (commit.revision == VcsRevisionNumber.NULL) {
      commit.copy(summary = MessageBundle.message("blame.not.committed"))
    } else {
      // The author name type, date format and subject visibility come from the formatter.
      // relativeTime is set for any date type other than ABSOLUTE.
      commit.copy(
        author = formatter.getInlineAuthorNameType().format(commit.authorName, commit.authorEmail),
        timestamp = formatter.formatInlineDate(commit),
        relativeTime = ConfigHolder.current().blameInlineDateType != DateType.ABSOLUTE,
        subject = commit.subject?.takeIf { formatter.isInlineSubjectVisible() }
      )
    }
}
