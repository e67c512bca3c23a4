package dravovex.calledor.detect

import com.intellij.openapi.project.Project

/**
 * Told when a branch's first push makes a new pull request possible.
 */
interface BranchChangeListener {
  fun notifyCreateDetected(project: Project, linkData: RefCreatePr)
}
