package dravovex.calledor.config

import com.intellij.openapi.util.IconLoader
import dravovex.calledor.model.config.RepoType
import java.net.URI
import java.net.URLDecoder
import javax.swing.Icon

/**
 * How hosting-site links and types are shown to the user.
 */
object RemoteUrlFormatter {
  /** The link as a reader sees it, with escaped characters decoded. */
  fun format(uri: URI): String = URLDecoder.decode(uri.toString().replace("+", "%2B"), Charsets.UTF_8)

  fun icon(type: RepoType): Icon = IconLoader.getIcon("/icons/${type.name.lowercase()}.svg", RemoteUrlFormatter::class.java)
}
