/*
 * Receives mouse moves, exits and presses tied to one inlay. Only mousePressed returns a boolean,
 * while moves and exits return nothing.
 */
package dravovex.calledor.blame.inlay.paint;

import com.intellij.openapi.editor.Inlay;
import com.intellij.openapi.editor.event.EditorMouseEvent;

import org.jetbrains.annotations.NotNull;

public interface InlayMouseListener {
  void mouseMoved(@NotNull Inlay<?> inlay,
                  @NotNull EditorMouseEvent event);

  void mouseExited(@NotNull Inlay<?> inlay,
                   @NotNull EditorMouseEvent event);

  boolean mousePressed(@NotNull Inlay<?> inlay,
                       @NotNull EditorMouseEvent event);
}
