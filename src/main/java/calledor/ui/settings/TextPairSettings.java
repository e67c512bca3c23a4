/*
 * Gets and sets two non-null strings, a primary and a secondary value.
 */
package calledor.ui.settings;

import org.jetbrains.annotations.NotNull;

public interface TextPairSettings {
  @NotNull String getPrimary();
  void setPrimary(@NotNull String primary);

  @NotNull String getSecondary();
  void setSecondary(@NotNull String secondary);
}
