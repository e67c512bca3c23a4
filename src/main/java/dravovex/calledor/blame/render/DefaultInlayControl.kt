package dravovex.calledor.blame.render

import dravovex.calledor.model.config.InlayBlameConfig

/**
 * The control of an editor that gets no blame: it does nothing.
 */
internal class DefaultInlayControl : InlayBlameControl {
  override fun configure(config: InlayBlameConfig) {}

  override fun activate() {}

  override fun hide() {}

  override fun refresh() {}

  override fun clear() {}

  override fun dispose() {}
}
