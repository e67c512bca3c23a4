package dravovex.calledor

import java.text.MessageFormat
import java.util.ResourceBundle

/**
 * Texts of the plug-in, from messages/MessageBundle.properties.
 */
object MessageBundle {
  private val bundle: ResourceBundle by lazy { ResourceBundle.getBundle("messages.MessageBundle") }

  fun message(key: String, vararg params: Any?): String = MessageFormat.format(bundle.getString(key), *params)

  /** Shown where a value is not known. */
  fun unknownValue(): String = message("value.unknown")
}
