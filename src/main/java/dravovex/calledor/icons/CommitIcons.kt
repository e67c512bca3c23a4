/*
 * Loads the three completion icons from SVG resources found through this class; each call asks
 * IconLoader again instead of keeping a field.
 */
package dravovex.calledor.icons

import com.intellij.openapi.util.IconLoader
import javax.swing.Icon

/**
 * The icons of the completion formatter types.
 */
object CommitIcons {
  fun simpleIcon(): Icon = IconLoader.getIcon("/icons/completion-simple.svg", CommitIcons::class.java)

  fun patternIcon(): Icon = IconLoader.getIcon("/icons/completion-pattern.svg", CommitIcons::class.java)

  fun issueNavigationIcon(): Icon = IconLoader.getIcon("/icons/completion-issue.svg", CommitIcons::class.java)
}
