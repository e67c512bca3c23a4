package dravovex.calledor.config

import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.InlayBlameConfig

/**
 * The blame part of a config, compared with the one before it: a changed inlay config needs the
 * controls updated, a changed text format needs the rendered glyphs reset.
 */
class BlameSettings(private val config: CalleDorConfig2) {
  val inlayConfig: InlayBlameConfig get() = config.blameInlayConfig

  fun isEnabled(): Boolean = config.showEditorInlineBlame

  fun needsUpdate(old: BlameSettings): Boolean = inlayConfig != old.inlayConfig

  fun needsReset(old: BlameSettings): Boolean = textFormat() != old.textFormat()

  private fun textFormat() = listOf(
    config.blameInlineShowSubject, config.blameInlineAuthorNameType, config.blameInlineDateType, config.blameDateTimeSource,
    config.absoluteDateTimeStyle, config.blameShowUncommitted, config.blameLargeFileEnabled, config.blameLargeFileThreshold
  )
}
