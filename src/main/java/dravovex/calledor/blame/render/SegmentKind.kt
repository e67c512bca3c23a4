package dravovex.calledor.blame.render

/**
 * The parts of a blame text; only issue links can be hovered and clicked.
 */
enum class SegmentKind {
  TEXT,
  AUTHOR,
  TIMESTAMP,
  SUBJECT,
  ISSUE_REFERENCE,
  ISSUE_LINK;

  fun isLink(): Boolean = this == ISSUE_LINK
}

/** The markers of the plain parts of a blame text. */
object BlameSegmentTypes {
  private val PLAIN = GlyphMarker(SegmentKind.TEXT)

  fun plain(): GlyphMarker = PLAIN

  fun text(): GlyphMarker = PLAIN

  fun author(): GlyphMarker = GlyphMarker(SegmentKind.AUTHOR)

  fun timestamp(): GlyphMarker = GlyphMarker(SegmentKind.TIMESTAMP)

  fun subject(): GlyphMarker = GlyphMarker(SegmentKind.SUBJECT)
}
