/*
 * Binds a check-in handler factory to the Git version control system.
 */
package dravovex.calledor.checkin

import com.intellij.openapi.vcs.checkin.VcsCheckinHandlerFactory
import git4idea.GitVcs

abstract class GitCheckinHandlerFactory : VcsCheckinHandlerFactory(GitVcs.getKey())
