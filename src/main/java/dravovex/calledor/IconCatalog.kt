/*
 * Loads the plug-in's pull request icon from its SVG resource through IconLoader.
 */
package dravovex.calledor

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

/**
 * The plug-in's own icons.
 */
object IconCatalog {
  fun pullRequest(): Icon = IconLoader.getIcon("/icons/pullRequest.svg", IconCatalog::class.java)
}
