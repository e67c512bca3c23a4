/*
 * A displayable entry whose text is required. Tooltip, icon and description default to null, so
 * consumers must handle their absence.
 */
package dravovex.calledor.status;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

interface DisplayItem {
  @NotNull String getText();

  @Nullable
  default String getTooltip() {
    return null;
  }

  @Nullable
  default Icon getIcon() {
    return null;
  }

  @Nullable
  default String getDescription() {
    return null;
  }
}
