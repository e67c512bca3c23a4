/*
 * A display item with empty text and every optional member left at its null default.
 */
package dravovex.calledor.status;

import org.jetbrains.annotations.NotNull;

final class EmptyDisplayItem implements DisplayItem {

  public EmptyDisplayItem() {
  }

  @Override
  public @NotNull String getText() {
    return "";
  }
}
