/*
 * Gives inlay painting code one place to get font metrics, an inlay's text attributes, the shared
 * InlayPainter and each inlay's InlayPresentation layout. Its mouse callbacks mirror
 * InlayMouseListener but also take the presentation, so a handler has the laid-out bounds and
 * glyphs at hand. Of the three, only onMousePressed returns a result.
 */
package dravovex.calledor.blame.inlay.paint;

import com.intellij.openapi.editor.Inlay;
import com.intellij.openapi.editor.event.EditorMouseEvent;
import com.intellij.openapi.editor.markup.TextAttributes;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.FontRenderContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface InlayContext {
  @NotNull FontMetrics getFontMetrics(@NotNull Font font, @NotNull FontRenderContext frc);

  @NotNull TextAttributes getTextAttributes(@NotNull Inlay<?> inlay);

  @NotNull InlayPainter getPainter();

  @NotNull InlayPresentation getLayout(@NotNull Inlay<?> inlay);

  /**
   * Takes a boxed Integer, so callers may pass null as well as a width.
   */
  void setMaxWidth(@Nullable Integer maxWidth);

  void onMouseMoved(@NotNull Inlay<?> inlay,
                    @NotNull InlayPresentation presentation,
                    @NotNull EditorMouseEvent event);

  void onMouseExited(@NotNull Inlay<?> inlay,
                     @NotNull InlayPresentation presentation,
                     @NotNull EditorMouseEvent event);

  boolean onMousePressed(@NotNull Inlay<?> inlay,
                         @NotNull InlayPresentation presentation,
                         @NotNull EditorMouseEvent event);

  void reset();

  boolean isActive();
}
