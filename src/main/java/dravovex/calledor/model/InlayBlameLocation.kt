package dravovex.calledor.model

/**
 * Where the blame inlay of a line is shown; a block location has a row of its own.
 */
enum class InlayBlameLocation(val block: Boolean) {
  AFTER_LINE_END(false);

  companion object {
    @JvmStatic
    fun getDefaultValue(): InlayBlameLocation = AFTER_LINE_END
  }
}
