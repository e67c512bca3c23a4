/*
 * Builds an InlayRenderer for an editor from a blame position, a blame location, a read-only flag
 * and a shared InlayContext. createRenderer may return null, so callers must check the result, and
 * isEnabled is a separate query.
 */
package dravovex.calledor.blame.inlay.paint;

import com.intellij.openapi.editor.Editor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import dravovex.calledor.model.InlayBlameLocation;

public interface InlayRendererFactory {
  @Nullable InlayRenderer createRenderer(@NotNull Editor editor, @NotNull BlamePosition blamePosition,
                                         @NotNull InlayBlameLocation blameLocation, boolean readOnlyLock,
                                         @NotNull InlayContext context);
  boolean isEnabled();
}
