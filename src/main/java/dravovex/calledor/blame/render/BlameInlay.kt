/*
 * Builds the blame annotation shown after an editor line and handles the mouse over it. getLayout
 * turns the CommitInfo into glyph vectors, each tagged with a GlyphMarker, and cuts them down to
 * the visible width when truncation is on. It returns a BlameLayout for the BlameInlayRenderer
 * created with this context to draw. The mouse callbacks share isHovered and mousePoint: a move
 * asks the layout whether an issue link is under the pointer and toggles the hand cursor, and a
 * press on a hovered link opens its URL in the browser.
 */
package dravovex.calledor.blame.render

import com.intellij.ide.BrowserUtil
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.Inlay
import com.intellij.openapi.editor.colors.FontPreferences
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.editor.ex.EditorEx
import com.intellij.openapi.editor.impl.FontInfo
import com.intellij.openapi.editor.markup.TextAttributes
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.ui.scale.JBUIScale
import com.intellij.util.ui.UIUtil
import java.awt.Color
import java.awt.Cursor
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Point
import java.awt.Rectangle
import java.awt.font.FontRenderContext
import java.awt.font.GlyphVector
import kotlin.math.ceil
import dravovex.calledor.AppSettings
import dravovex.calledor.PluginLogs
import dravovex.calledor.blame.inlay.paint.BlamePosition
import dravovex.calledor.blame.inlay.paint.GlyphCache
import dravovex.calledor.blame.inlay.paint.InlayContext
import dravovex.calledor.blame.inlay.paint.InlayPainter
import dravovex.calledor.blame.inlay.paint.InlayPresentation
import dravovex.calledor.blame.util.EditorSupport
import dravovex.calledor.blame.layout.GlyphLayouter
import dravovex.calledor.colors.InlayColorKeys
import dravovex.calledor.model.InlayBlameLocation
import dravovex.calledor.issues.IssueReference
import dravovex.calledor.revision.CommitInfo
import dravovex.calledor.issues.IssueReferenceService
import dravovex.calledor.config.IssueSettings

internal class BlameInlay(
  private val commitInfo: CommitInfo,
  location: InlayBlameLocation,
  private val truncate: Boolean,
  position: BlamePosition,
  private val glyphCache: GlyphCache
) : InlayContext {
  /**
   * When true, getLayout puts no leading gap before the text.
   */
  private val blockLayout = location.block
  private val line = position.getLine()
  private val painter = BlameInlayRenderer(this)
  /**
   * Int.MAX_VALUE means no limit; it is passed to the BlameLayout hit tests isLinkAt and
   * findSegmentAt.
   */
  private var maxWidth = Int.MAX_VALUE
  /**
   * Last pointer position inside the inlay; null after the mouse leaves.
   */
  var mousePoint: Point? = null
    private set
  /**
   * Whether an issue link is under the pointer; it drives the hand cursor and gates clicks.
   */
  private var isHovered = false
  override fun getPainter(): InlayPainter = painter
  override fun getFontMetrics(font: Font, context: FontRenderContext): FontMetrics {
    return FontInfo.getFontMetrics(font, context)
  }

  override fun getTextAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.text())
  }

  private fun getAuthorAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.author())
  }

  private fun getTimestampAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.timestamp())
  }

  private fun getSubjectAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.subject())
  }

  private fun getIssueReferenceAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.issueReference())
  }

  private fun getIssueLinkAttributes(inlay: Inlay<*>): TextAttributes {
    return inlay.editor.colorsScheme.getAttributes(InlayColorKeys.issueLink())
  }

  /**
   * With issue link colouring off, author, timestamp and subject fall back to the plain text
   * attributes and ISSUE_LINK falls back to the issue reference attributes. ISSUE_REFERENCE always
   * uses its own key.
   */
  fun getAttributesFor(inlay: Inlay<*>, kind: SegmentKind): TextAttributes {
    val issueLinkColored = IssueSettings.getInstance().isIssueLinkColored
    return when (kind) {
      SegmentKind.TEXT -> getTextAttributes(inlay)
      SegmentKind.AUTHOR ->
        if (issueLinkColored) {
          getAuthorAttributes(inlay)
        } else {
          getTextAttributes(inlay)
        }
      SegmentKind.TIMESTAMP ->
        if (issueLinkColored) {
          getTimestampAttributes(inlay)
        } else {
          getTextAttributes(inlay)
        }
      SegmentKind.SUBJECT ->
        if (issueLinkColored) {
          getSubjectAttributes(inlay)
        } else {
          getTextAttributes(inlay)
        }
      SegmentKind.ISSUE_REFERENCE -> getIssueReferenceAttributes(inlay)
      SegmentKind.ISSUE_LINK ->
        if (issueLinkColored) {
          getIssueLinkAttributes(inlay)
        } else {
          getIssueReferenceAttributes(inlay)
        }
    }
  }

  fun getTextColor(inlay: Inlay<*>): Color {
    return inlay.editor.colorsScheme.defaultForeground
  }

  override fun isActive(): Boolean {
    return AppSettings.isEnabled()
  }

  override fun getLayout(inlay: Inlay<*>): InlayPresentation {
    val preferences = inlay.editor.colorsScheme.fontPreferences
    val fontRenderContext = FontInfo.getFontRenderContext(inlay.editor.getComponent())
    val project = inlay.editor.project
    var glyphs = collectGlyphs(inlay, commitInfo, preferences, fontRenderContext, project)
    // The gap is the width of two spaces in text attributes, rounded up, and it is zero for block
    // layout.
    val space =
      if (blockLayout) {
        0
      } else {
        ceil(
            GlyphLayouter.layout("  ", preferences, fontRenderContext, getTextAttributes(inlay))
                .first()
                .logicalBounds
                .width
          )
          .toInt()
      }

    var truncation: BlameTruncation? = null
    if (truncate) {
      // This is the summed width of all glyph runs, rounded up, compared against the room left on
      // the line.
      val width = ceil(GlyphLayouter.measureWidth(glyphs.map { it.first })).toInt()
      val availableWidth = getAvailableWidth(inlay, space)
      // A null width (no visible area or line out of range) skips truncation entirely.
      if (availableWidth != null && availableWidth < width) {
        val ellipsisGlyphs =
          glyphCache.getCachedEllipsis {
            GlyphLayouter.layout("…", preferences, fontRenderContext, getTextAttributes(inlay))
          }

        val ellipsisWidth = GlyphLayouter.measureWidth(ellipsisGlyphs)
        // The text is cut so that the ellipsis still fits. For example, with 358 px available and
        // an 8.4 px ellipsis, the kept text width is (358 - 8.4).toInt() = 349.
        if (availableWidth - ellipsisWidth >= 0) {
          truncation =
            BlameTruncation(
              (availableWidth - ellipsisWidth).toInt(),
              ellipsisGlyphs,
              ellipsisWidth.toInt()
            )
        } else {
          // If not even the ellipsis fits, nothing is drawn and the bounds below come out 0 by 0.
          glyphs = emptyList()
        }
      }
    }

    // Width is the sum of the run widths and height is the tallest run, both rounded up for the
    // Rectangle.
    var textWidth = 0.0
    var textHeight = 0.0
    for ((vector) in glyphs) {
      val bounds = vector.logicalBounds
      textWidth += bounds.width
      textHeight = textHeight.coerceAtLeast(bounds.height)
    }
    if (LOG.isTraceEnabled) {
      LOG.trace("Inlay layout: textWidth=$textWidth")
    }
    return BlameLayout(
      Rectangle(0, 0, ceil(textWidth).toInt(), ceil(textHeight).toInt()),
      space,
      glyphs,
      truncation
    )
  }

  /**
   * Without a project, the whole commit.text is laid out as plain text runs. Otherwise a summary
   * replaces everything, or the text is author, timestamp and subject with separators.
   */
  private fun collectGlyphs(
    inlay: Inlay<*>,
    commit: CommitInfo,
    preferences: FontPreferences,
    context: FontRenderContext,
    project: Project?
  ): List<Pair<GlyphVector, GlyphMarker>> {
    val attributes = getTextAttributes(inlay)
    if (project != null) {
      val renderer = BlameTextRenderer(preferences, context, glyphCache)
      val glyphs = ArrayList<Pair<GlyphVector, GlyphMarker>>()
      val summary = commit.summary
      if (summary != null) {
        renderer.renderPlain(summary, attributes) { c: Pair<GlyphVector, GlyphMarker> ->
          glyphs.add(c)
        }
      } else {
        val author = commit.author
        val timestamp = commit.timestamp
        // The ", " separator is added only when both author and timestamp are present.
        if (author != null && timestamp != null) {
          renderer.renderAuthor(author, getAttributesFor(inlay, SegmentKind.AUTHOR)) { c: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(c)
          }
          renderer.renderAuthorTimestampSeparator(", ", attributes) { c: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(c)
          }
          renderer.renderTimestamp(timestamp, commit.relativeTime, getAttributesFor(inlay, SegmentKind.TIMESTAMP)) { c: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(c)
          }
        } else if (author != null) {
          renderer.renderAuthor(author, getAttributesFor(inlay, SegmentKind.AUTHOR)) { c: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(c)
          }
        } else if (timestamp != null) {
          renderer.renderTimestamp(timestamp, commit.relativeTime, getAttributesFor(inlay, SegmentKind.TIMESTAMP)) { c: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(c)
          }
        }
        val subject = commit.subject
        if (subject != null) {
          // The bullet separator is emitted before the subject even when no author or timestamp
          // glyphs precede it.
          val sep = " • "
          renderer.renderSubjectSeparator(sep, attributes) { pair: Pair<GlyphVector, GlyphMarker> ->
            glyphs.add(pair)
          }
          val subjectAttributes = getAttributesFor(inlay, SegmentKind.SUBJECT)
          val references = IssueReferenceService.getInstance().findReferences(project, listOf(subject))
          if (references.isNotEmpty()) {
            val segments = ArrayList<Pair<String, IssueReference?>>()
            // This splits the subject around each reference, which requires the references in
            // increasing, non-overlapping order, or substring throws. For example, references at
            // 4..9 in a 13-character subject give pieces 0..4, 4..9 (the reference) and 9..13.
            var startPos = 0
            for (reference in references) {
              segments.add(Pair(subject.substring(startPos, reference.start), null))
              segments.add(Pair(subject.substring(reference.start, reference.end), reference))
              startPos = reference.end
            }
            // The tail piece is skipped when the last reference ends exactly at the subject's end.
            if (startPos != subject.length) {
              segments.add(Pair(subject.substring(startPos), null))
            }
            val issueLinkColored = IssueSettings.getInstance().isIssueLinkColored
            val issueLinkAttributes = getAttributesFor(inlay, SegmentKind.ISSUE_LINK)
            for (s in segments) {
              val url = s.second?.url
              if (url != null) {
                val links = GlyphLayouter.layout(s.first, preferences, context, issueLinkAttributes)
                for (link in links) {
                  // Link glyphs are always laid out with link attributes, but only get a
                  // GlyphMarker carrying the URL when colouring is on. Otherwise they get
                  // BlameSegmentTypes.plain().
                  if (issueLinkColored) {
                    glyphs.add(Pair(link, GlyphMarker(SegmentKind.ISSUE_LINK, url)))
                  } else {
                    glyphs.add(Pair(link, BlameSegmentTypes.plain()))
                  }
                }
              } else {
                // A piece of the subject is not the whole subject, so it is not cached by revision.
                renderer.renderSubject(
                  s.first, subjectAttributes, null
                ) { pair: Pair<GlyphVector, GlyphMarker> -> glyphs.add(pair) }
              }
            }
          } else {
            // With no references, the whole subject is rendered with a revision hint, so the
            // renderer can key its cache by revision.
            renderer.renderSubject(subject, subjectAttributes, createRevisionHint(commit)) { pair: Pair<GlyphVector, GlyphMarker> ->
              glyphs.add(
                pair
              )
            }
          }
        }
      }
      return glyphs
    }

    val layout = GlyphLayouter.layout(commit.text, preferences, context, attributes)
    return layout.map { Pair(it, BlameSegmentTypes.text()) }
  }

  private fun createRevisionHint(commit: CommitInfo): LabelProvider? {
    // VcsRevisionNumber.NULL yields no hint, so that subject is rendered without a revision key.
    if (commit.revision != VcsRevisionNumber.NULL) {
      return BlameRenderCacheKeySubject(commit.revision)
    }
    return null
  }

  // Width left after the line end, the reserved gap and the vertical scroll bar
  private fun getAvailableWidth(inlay: Inlay<*>, reserved: Int): Int? {
    val editor = inlay.editor
    val visibleArea = editor.scrollingModel.visibleArea
    // This returns null when the viewport has no width yet or the inlay's line is past the
    // document end.
    if (visibleArea.width > 0 && line < inlay.editor.document.lineCount) {
      val lineEndOffset = editor.offsetToXY(editor.document.getLineEndOffset(line))
      val lineEndWidth = lineEndOffset.x
      if (LOG.isTraceEnabled) {
        LOG.trace("Scroll visible area width ${visibleArea.width}, lineWidth=$lineEndWidth")
      }
      // EditorEx reports its real vertical scroll bar width, and other editors use the scaled
      // default.
      val reservedScrollBarWidth =
        if (editor is EditorEx) {
          editor.getScrollPane().verticalScrollBar.preferredSize.width
        } else {
          JBUIScale.scale(UIUtil.getScrollBarWidth())
        }
      // For example, with a 1000 px viewport, line end x 600, reserved 16 and a 14 px scroll bar,
      // this gives 1000 - 600 - 16 - (14 + 12) = 358. The result can be negative.
      return visibleArea.width - lineEndWidth - reserved - (reservedScrollBarWidth + SCROLL_BAR_MARGIN)
    }
    return null
  }

  override fun reset() {
    // This clears the shared GlyphCache, including the cached ellipsis, so the next layout
    // re-renders glyphs.
    glyphCache.reset()
  }

  override fun setMaxWidth(maxWidth: Int?) {
    this.maxWidth = maxWidth ?: Int.MAX_VALUE
  }

  override fun onMouseMoved(
    inlay: Inlay<*>,
    presentation: InlayPresentation,
    event: EditorMouseEvent
  ) {
    mousePoint = event.mouseEvent.point
    val changed: Boolean =
      if (EditorSupport.isSupported(event.editor)) {
        // The cast assumes the presentation is the BlameLayout returned by getLayout. Unsupported
        // editors always count as not hovered.
        val newHovered = (presentation as BlameLayout).isLinkAt(event.mouseEvent.x, maxWidth)
        updateHovered(newHovered)
      } else {
        updateHovered(false)
      }

    // The cursor change and update run only when the hover state flips, not on every move.
    if (changed) {
      repaint(inlay)
      inlay.update()
    }
  }

  /**
   * This stores the new flag and returns true only if it differs from the old one.
   */
  private fun updateHovered(newHovered: Boolean): Boolean {
    val oldHovered = isHovered
    isHovered = newHovered
    return oldHovered != isHovered
  }

  private fun repaint(inlay: Inlay<*>) {
    // The cursor switch goes through IssueSettings.runAction rather than being called directly.
    IssueSettings.getInstance().runAction { setHandCursor(inlay, isHovered) }
  }

  private fun setHandCursor(inlay: Inlay<*>, applicable: Boolean) {
    val editor = inlay.editor
    if (editor is EditorEx) {
      val cursor = if (applicable) createHandCursor() else null
      // The cursor is registered under the InlayBlameControl class key, and a null cursor clears
      // it.
      editor.setCustomCursor(InlayBlameControl::class.java, cursor)
    }
  }

  private fun createHandCursor(): Cursor {
    return Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)
  }

  override fun onMouseExited(inlay: Inlay<*>, state: InlayPresentation, event: EditorMouseEvent) {
    mousePoint = null
    if (updateHovered(false)) {
      repaint(inlay)
      inlay.update()
    }
  }

  /**
   * A null result from runForResult counts as not handled.
   */
  override fun onMousePressed(
    inlay: Inlay<*>,
    state: InlayPresentation,
    event: EditorMouseEvent
  ): Boolean =
    IssueSettings.getInstance()
      .runForResult { handleClick(inlay, state, event) } ?: false

  private fun handleClick(
    inlay: Inlay<*>,
    state: InlayPresentation,
    event: EditorMouseEvent
  ): Boolean {
    var result = false
    // Clicks act only while a link is hovered. The found segment's link is asserted non-null, so
    // findSegmentAt must return only link segments.
    if (isHovered) {
      val segment = (state as BlameLayout).findSegmentAt(event.mouseEvent.x, maxWidth)
      if (segment != null) {
        result = true
        BrowserUtil.browse(segment.link!!)
      }
    }

    // After opening a link the hover is cleared, which resets the cursor and refreshes the inlay.
    if (result && updateHovered(false)) {
      repaint(inlay)
      inlay.update()
    }
    return result
  }

  /**
   * This exposes the hover flag, which is true while an issue link is under the pointer.
   */
  fun isIssueLinkActive(): Boolean = isHovered

  /** The blame text in one piece. */
  override fun toString(): String = commitInfo.text

  private companion object {
    private val LOG: Logger = PluginLogs.log
    /**
     * Extra pixels kept clear beyond the vertical scroll bar width when computing the available
     * width.
     */
    private const val SCROLL_BAR_MARGIN = 12
  }

}
