/*
 * Holds one shared IntelliJ Key for attaching an InlayBlameControl as user data. The getter
 * returns that same instance every time.
 */
package dravovex.calledor.blame.render;

import com.intellij.openapi.util.Key;

import org.jetbrains.annotations.NotNull;

public final class InlayControlKeys {
  @NotNull
  public static final Key<InlayBlameControl> getControlKey() {
    return controlKey;
  }

  @NotNull
  private static final Key<InlayBlameControl> controlKey = new Key("gt.blame.inlay.control");
}
