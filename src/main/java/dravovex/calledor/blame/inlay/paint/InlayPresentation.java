package dravovex.calledor.blame.inlay.paint;

import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dravovex.calledor.blame.render.BlameHeader;

public interface InlayPresentation {
  @NotNull Rectangle2D getBounds();

  int getGap();

  @NotNull List<GlyphVector> getGlyphs();

  /**
   * The style may be absent, so callers must cope with null.
   */
  @Nullable BlameHeader getStyle();
}
