/*
 * A runnable action with required text, whose tooltip and icon default to null unless overridden.
 */
package dravovex.calledor.action;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ActionItem {
  @NotNull String getText();

  @Nullable
  default String getTooltip() {
    return null;
  }

  @Nullable
  default Icon getIcon() {
    return null;
  }

  void run();
}
