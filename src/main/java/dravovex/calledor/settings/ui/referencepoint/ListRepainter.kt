package dravovex.calledor.settings.ui.referencepoint

/**
 * A string callback that ignores its value and only asks the owner's mode list to repaint.
 */
internal class ListRepainter(private val owner: CommitConfigPanel) : (String) -> Unit {
  override fun invoke(value: String) = repaintList(value)

  private fun repaintList(@Suppress("UNUSED_PARAMETER") value: String) {
    owner.modeList.repaint()
  }
}
