package dravovex.calledor.console

import com.intellij.openapi.project.Project

/**
 * Told of the pull-request links found in a console's output.
 */
interface ConsoleLinkListener {
  fun notifyCreateAvailable(project: Project, linkData: ConsoleRefCreatePrLink)

  fun notifyViewAvailable(project: Project, linkData: ConsoleRefViewPrLink)
}
