package dravovex.calledor.blame.inlay.paint;

import com.intellij.openapi.editor.Inlay;

import java.awt.Graphics2D;
import java.awt.font.GlyphVector;
import java.awt.geom.Rectangle2D;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface InlayPainter {
  void invalidate();
  /**
   * Measures from the given top and glyphs alone, without an inlay or graphics context.
   */
  float measureBaseline(float top, @NotNull List<? extends GlyphVector> glyphs);
  void paintGlyphs(@NotNull PaintGlyphsRequest request);
  void paint(@NotNull Inlay<?> inlay, @NotNull Graphics2D g, @NotNull Rectangle2D target);
}
