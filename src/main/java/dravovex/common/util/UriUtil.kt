package dravovex.common.util

import java.net.URI
import java.net.URISyntaxException

object UriUtil {
  /** Null when the text is no valid URI. */
  fun parse(text: String): URI? = try {
    URI(text)
  } catch (e: URISyntaxException) {
    null
  }
}
