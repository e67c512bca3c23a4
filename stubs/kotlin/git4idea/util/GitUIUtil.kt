// Stand-in for the IntelliJ Git plug-in's UI helpers (not the real plug-in).
package git4idea.util

object GitUIUtil {
  @JvmStatic
  fun bold(text: String): String = "<b>$text</b>"
}
