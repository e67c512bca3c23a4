package dravovex.calledor.blame.inlay.paint;

import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dravovex.calledor.blame.render.BlameTruncation;

public interface InlayPresentation {
  @NotNull Rectangle2D getBounds();

  int getGap();

  @NotNull List<GlyphVector> getGlyphs();

  /**
   * The truncation is absent where the whole text fits, so callers must cope with null.
   */
  @Nullable BlameTruncation getTruncation();
}
