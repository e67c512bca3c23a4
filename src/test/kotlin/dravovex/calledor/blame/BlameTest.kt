/*
 * Drives the inline blame end to end. Each test opens App.kt of a GitFixture through Host, then
 * either reads the after-line-end inlays as one-based "line: renderer" strings or inspects a
 * BlameInlay and its layout directly. printed swallows the output of opening files and changing
 * settings; where a result reaches the user, the test matches it against those printed lines.
 * ConfigHolder holds one shared configuration that tests replace, so restoreConfig puts the
 * defaults back after each test.
 */
package dravovex.calledor.blame

import com.github.benmanes.caffeine.cache.Cache
import com.intellij.host.EditorPainter
import com.intellij.host.Host
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.LogicalPosition
import com.intellij.openapi.editor.colors.EditorFontType
import com.intellij.openapi.editor.event.EditorMouseEvent
import com.intellij.openapi.fileEditor.FileEditorManager
import com.intellij.openapi.vcs.history.VcsRevisionNumber
import com.intellij.openapi.wm.StatusBarWidget
import com.intellij.openapi.wm.StatusBarWidgetsManager
import dravovex.calledor.GitFixture
import dravovex.calledor.blame.inlay.paint.BlamePosition
import dravovex.calledor.blame.render.BlameGlyphCache
import dravovex.calledor.blame.render.BlameInlay
import dravovex.calledor.blame.render.BlameLayout
import dravovex.calledor.blame.render.BlameRenderCache
import dravovex.calledor.blame.render.BlameRenderCacheAccessor
import dravovex.calledor.blame.render.BlameRenderCacheKeySubject
import dravovex.calledor.blame.render.GlyphMarker
import dravovex.calledor.blame.render.InlayManager
import dravovex.calledor.blame.render.SegmentKind
import dravovex.calledor.blame.render.TextRenderCacheKey
import dravovex.calledor.blame.render.CacheKeyKind
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.InlayBlameLocation
import dravovex.calledor.model.config.AbsoluteDateTimeStyle
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.DateType
import dravovex.calledor.printed
import dravovex.calledor.revision.CommitInfo
import git4idea.GitRevisionNumber
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNotSame
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Rectangle
import java.awt.event.MouseEvent
import java.nio.file.Files
import java.time.ZonedDateTime
import javax.imageio.ImageIO
import javax.swing.JPanel

class BlameTest {
  @AfterEach
  fun restoreConfig() {
    ConfigHolder.getInstance().config = CalleDorConfig2()
  }

  /** A repository whose src/App.kt has a committed second line and an uncommitted fourth line. */
  private fun repository() = GitFixture().apply {
    // The fixture committed three lines. Rewriting the file adds an uncommitted fourth, so lines
    // one to three still blame the init commit.
    write("src/App.kt", "one\ntwo\nthree\nfour\n")
  }

  /**
   * Offsets 0 to the text length take in every line; getLineNumber is zero-based, hence the + 1.
   */
  private fun inlays(editor: Editor) = editor.inlayModel.getAfterLineEndElementsInRange(0, editor.document.text.length)
    .map { "${editor.document.getLineNumber(it.offset) + 1}: ${it.renderer}" }

  private fun open(fixture: GitFixture, line: Int): Editor {
    // lateinit, as the editor is only assigned inside the block handed to printed.
    lateinit var editor: Editor
    printed { editor = Host.openFile(fixture.project, "src/App.kt:$line", null) }
    return editor
  }

  @Test
  fun `the caret line shows its blame, moving with the caret`() {
    val fixture = repository()
    val editor = open(fixture, 2)
    assertEquals(listOf("2: Dev, moments ago • init"), inlays(editor))
    // The renderer paints the text after the line's end.
    val png = Files.createTempFile("blame", ".png").toFile()
    printed { EditorPainter.paint(editor, png) }
    val image = ImageIO.read(png)
    // Aims at a row inside the second line: with a 16-pixel line height, 4 + 16 * 3 / 2 gives y =
    // 28.
    val lineY = 4 + editor.getComponent().getFontMetrics(editor.colorsScheme.getFont(EditorFontType.PLAIN)).height * 3 / 2
    // Masking drops the alpha byte, and the packed RGB then compares as one number. The red byte
    // decides first, so any pixel with red below 0xE0 passes.
    assertTrue((100 until image.width).any { image.getRGB(it, lineY) and 0xFFFFFF < 0xE0E0E0 })
    printed { editor.caretModel.moveToLogicalPosition(LogicalPosition(3, 0)) }
    assertEquals(listOf("4: Not committed yet"), inlays(editor))
    // A file outside Git gets none.
    val outside = GitFixture().project.let { Host.openFile(it, Files.createTempFile("outside", ".kt").toString(), null) }
    assertEquals(emptyList<String>(), inlays(outside))
  }

  @Test
  fun `clearing the inlays hides the blame until the caret line is shown again`() {
    val fixture = repository()
    val editor = open(fixture, 2)
    // Clearing removes every inlay at once; the next caret move shows the blame again on the new
    // line.
    printed { InlayManager.getInstance().clearInlays(fixture.project) }
    assertEquals(emptyList<String>(), inlays(editor))
    printed { editor.caretModel.moveToLogicalPosition(LogicalPosition(0, 0)) }
    assertEquals(listOf("1: Dev, moments ago • init"), inlays(editor))
  }

  @Test
  fun `a committed subject is cached by its revision, the pieces around an issue key laid out each`() {
    val fixture = repository().apply { write(".idea/vcs.xml", issueLinks) }
    val editor = open(fixture, 1)
    // Offsets 0 to 3 cover the first line, one, which holds the single inlay.
    val inlay = editor.inlayModel.getAfterLineEndElementsInRange(0, 3).single()
    val revision = GitRevisionNumber(fixture.head)
    // Laying out the inlay fills the subject cache as a side effect.
    blameInlay(editor, commit("init").copy(revision = revision)).getLayout(inlay)
    // subjectCache is private, so it is read by reflection.
    val cache = BlameRenderCacheAccessor.getService(fixture.project).let { service ->
      BlameRenderCache::class.java.getDeclaredField("subjectCache").apply { isAccessible = true }.get(service) as Cache<*, *>
    }
    assertEquals(setOf(BlameRenderCacheKeySubject(revision)), cache.asMap().keys)
    // Same revision as before, but another subject, one with an issue key.
    val keyed = commit("Fix ABC-12 crash").copy(revision = revision)
    val glyphs = blameInlay(editor, keyed).getLayout(inlay).glyphs.sumOf { it.numGlyphs }
    // The glyph counts of all pieces add up to the 35 characters of the whole text, so splitting
    // around ABC-12 loses or doubles none.
    assertEquals("Dev, moments ago • Fix ABC-12 crash".length, glyphs)
  }

  @Test
  fun `the blame is read again when the repository changes`() {
    val fixture = repository()
    val editor = open(fixture, 4)
    // Committing through Host changes the repository, and the blame refreshes without a caret
    // move.
    printed { Host.runGit(fixture.project, listOf("commit", "-q", "-am", "ABC-7 four")) }
    assertEquals(listOf("4: Dev, moments ago • ABC-7 four"), inlays(editor))
  }

  @Test
  fun `blame settings apply at once`() {
    val fixture = repository()
    val editor = open(fixture, 2)
    val config = ConfigHolder.getInstance().config
    // Each assignment to config takes effect on the open editor at once.
    printed { ConfigHolder.getInstance().config = config.copy(showEditorInlineBlame = false) }
    assertEquals(emptyList<String>(), inlays(editor))
    // With the email as author and no subject, the text ends after the timestamp.
    printed { ConfigHolder.getInstance().config = config.copy(blameInlineAuthorNameType = AuthorNameType.EMAIL, blameInlineShowSubject = false) }
    assertEquals(listOf("2: dev@example.com, moments ago"), inlays(editor))
  }

  @Test
  fun `with blame in the editor off no editor gets it, opened or with the caret moved`() {
    val fixture = repository()
    // Set before opening, so the editor starts without blame.
    ConfigHolder.getInstance().config = CalleDorConfig2(showEditorInlineBlame = false)
    val editor = open(fixture, 2)
    printed { editor.caretModel.moveToLogicalPosition(LogicalPosition(0, 0)) }
    assertEquals(emptyList<String>(), inlays(editor))
    printed { ConfigHolder.getInstance().config = CalleDorConfig2() }
    assertEquals(listOf("1: Dev, moments ago • init"), inlays(editor))
  }

  @Test
  fun `an applied date style reaches the blame already showing and the widget`() {
    val fixture = repository()
    ConfigHolder.getInstance().config = CalleDorConfig2(blameInlineDateType = DateType.ABSOLUTE)
    val editor = open(fixture, 1)
    // The ISO style is applied after opening, so the inlay already showing must be redrawn.
    printed { ConfigHolder.getInstance().config = ConfigHolder.current().copy(absoluteDateTimeStyle = AbsoluteDateTimeStyle.ISO) }
    val iso = Regex("Dev, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d")
    assertTrue(iso.containsMatchIn(inlays(editor).single()), "${inlays(editor)}")
    // The widget is found among the shown widgets by its ID.
    val widget = fixture.project.getService(StatusBarWidgetsManager::class.java).shownWidgets.first { it.ID() == "CalleDor.Blame" }
    // matches needs the whole widget text to fit, so the text holds only the author and the date.
    assertTrue(iso.matches((widget.getPresentation() as StatusBarWidget.TextPresentation).getText()))
  }

  @Test
  fun `a press on the blame reaches its inlay through the registered mouse listeners`() {
    val fixture = repository()
    val shown = printed { Host.click(fixture.project, "src/App.kt:1", 120) }
    // Unlicensed the key is plain text: the press opens nothing and is not consumed.
    assertTrue(shown.endsWith("CLICK x=120 on=inlay consumed=false\n") && "BROWSE" !in shown, shown)
    val editor = FileEditorManager.getInstance(fixture.project).selectedTextEditor!!
    val inlay = editor.inlayModel.getAfterLineEndElementsInRange(0, 3).single()
    // context is a private field of the renderer, read by reflection. The pointer it holds is
    // shifted by the layout's gap: with a 20-pixel gap, x would be 100.
    val context = inlay.renderer.javaClass.getDeclaredField("context").apply { isAccessible = true }.get(inlay.renderer) as BlameInlay
    // The pointer reached the context counted from the start of the blame text.
    assertEquals(120 - context.getLayout(inlay).gap, context.mousePoint!!.x)
  }

  @Test
  fun `the blame widget shows the caret line in the status formats`() {
    val fixture = repository()
    // Set before opening, so the widget's first text already uses the ISO style.
    ConfigHolder.getInstance().config = CalleDorConfig2(absoluteDateTimeStyle = AbsoluteDateTimeStyle.ISO)
    val shown = printed { Host.openFile(fixture.project, "src/App.kt:1", null) }
    assertTrue(Regex("WIDGET CalleDor.Blame text=Dev, \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d\n").containsMatchIn(shown), shown)
  }

  private val issueLinks = """
    <project><component name="IssueNavigationConfiguration"><option name="links"><list><IssueNavigationLink>
      <option name="issueRegexp" value="[A-Z]+-(\d+)"/><option name="linkRegexp" value="https://issues.example.com/$1"/>
    </IssueNavigationLink></list></option></component></project>
  """.trimIndent()

  /**
   * A commit with a NULL revision and both times now; author and timestamp are preset to the texts
   * the expectations use.
   */
  private fun commit(subject: String) = CommitInfo(VcsRevisionNumber.NULL, "Dev", "dev@example.com", ZonedDateTime.now(),
      ZonedDateTime.now(), subject, author = "Dev", timestamp = "moments ago")

  private fun blameInlay(editor: Editor, commit: CommitInfo) = BlameInlay(commit, InlayBlameLocation.AFTER_LINE_END, true,
      BlamePosition(LogicalPosition(0, 3), 3), BlameGlyphCache(editor.project!!))

  @Test
  fun `a blame wider than the view is cut with an ellipsis`() {
    val editor = open(repository(), 1)
    val inlay = editor.inlayModel.getAfterLineEndElementsInRange(0, 3).single()
    val context = blameInlay(editor, commit("a subject long enough to need more room than the view has"))
    // The default view is wide enough for the whole text.
    assertEquals(null, context.getLayout(inlay).truncation)
    // Narrowed to 200 pixels, the text must be cut, and the ellipsis cut then stays below 200 - 26
    // = 174 pixels.
    editor.scrollingModel.visibleArea = Rectangle(0, 0, 200, 100)
    val layout = context.getLayout(inlay)
    assertNotNull(layout.truncation)
    assertTrue(layout.truncation!!.width < 200 - 26, "${layout.truncation}")
  }

  @Test
  fun `glyphs are cached until the render cache is reset`() {
    val editor = open(repository(), 1)
    val glyphCache = BlameGlyphCache(editor.project!!)
    val key = TextRenderCacheKey("Dev", CacheKeyKind.AUTHOR)
    // The first supplier's list is kept; the second call returns it and ignores its own supplier.
    val first = glyphCache.getCachedGlyphsFor(key) { emptyList() }
    assertSame(first, glyphCache.getCachedGlyphsFor(key) { listOf() })
    // reset empties the cache, so the next call stores the new ArrayList instead.
    glyphCache.reset()
    assertNotSame(first, glyphCache.getCachedGlyphsFor(key) { ArrayList() })
  }

  @Test
  fun `issue keys link to their issue behind the licence check`() {
    val fixture = repository().apply { write(".idea/vcs.xml", issueLinks) }
    val editor = open(fixture, 1)
    val inlay = editor.inlayModel.getAfterLineEndElementsInRange(0, 3).single()
    val context = blameInlay(editor, commit("Fix ABC-12 now"))
    // Without a licence the key stays plain text and a click does nothing.
    assertFalse((context.getLayout(inlay) as BlameLayout).segments.any { it.second.type.isLink() })
    // A single press at (5, 5), near the start of the text.
    val click = EditorMouseEvent(editor, MouseEvent(JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, false))
    // onMousePressed returns false, so the press is not consumed.
    assertFalse(context.onMousePressed(inlay, context.getLayout(inlay), click))
    // Behind the check: hovering a link segment and clicking it opens the issue.
    val layout = BlameLayout(Rectangle(0, 0, 100, 10), 0, listOf(context.getLayout(inlay).glyphs.first() to
        GlyphMarker(SegmentKind.ISSUE_LINK, "https://issues.example.com/12")))
    // The hand-built layout marks the first glyph run as an issue link, and moving over it at (5,
    // 5) makes the link active.
    context.onMouseMoved(inlay, layout, click)
    assertTrue(context.isIssueLinkActive())
    // handleClick is private and is found by its name.
    val handleClick = BlameInlay::class.java.declaredMethods.single { it.name == "handleClick" }.apply { isAccessible = true }
    assertEquals("BROWSE https://issues.example.com/12\n", printed { handleClick.invoke(context, inlay, layout, click) })
    // The click also ends the active state.
    assertFalse(context.isIssueLinkActive())
    // A press on plain text past the key opens nothing.
    val plain = EditorMouseEvent(editor, MouseEvent(JPanel(), MouseEvent.MOUSE_PRESSED, 0, 0, 500, 5, 1, false))
    context.onMouseMoved(inlay, layout, plain)
    // Nothing is printed, so no browser was opened.
    assertEquals("", printed { handleClick.invoke(context, inlay, layout, plain) })
  }
}
