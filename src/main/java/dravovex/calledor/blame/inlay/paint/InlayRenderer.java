/*
 * Lifecycle of one inlay renderer, which can also be disposed through the platform Disposable
 * mechanism.
 */
package dravovex.calledor.blame.inlay.paint;

import com.intellij.openapi.Disposable;

public interface InlayRenderer extends Disposable {
  void show();
  void hide();
  void update();
  void repaint();
  void clear();
}
