/*
 * Watches console output for lines starting with "remote:" and turns a detected reference line
 * followed by an http(s) URL line into a published link event. Each line goes to the service's
 * pooled-thread scheduler, which tries the create-PR pattern first and the view-PR pattern only
 * when that one does not accept. Each pattern keeps its last detected reference in its own atomic
 * slot, so state carries from one line to the next.
 */
package dravovex.calledor.console

import com.intellij.execution.filters.Filter
import com.intellij.execution.ui.ConsoleView
import com.intellij.openapi.project.Project
import dravovex.common.log.debug
import dravovex.calledor.PluginLogs
import java.util.concurrent.atomic.AtomicReference

internal class ConsoleLinkFilter(project: Project, private val console: ConsoleView) : Filter {
  private val service = ConsoleLinkService(project)
  /**
   * Holds the reference found on the previous "remote:" line while waiting for a URL line; any
   * line without the prefix resets it to null.
   */
  private val createPrRef = AtomicReference<ConsoleRefCreatePr?>()
  private val viewPrRef = AtomicReference<ConsoleRefViewPr?>()

  override fun applyFilter(line: String, entireLength: Int): Filter.Result? {
    service.scheduleAction {
      val current = line.trim()
      !handleCreatePr(current) && handleViewPr(current)
    }
    // Null adds no hyperlinks or highlights; results leave only through the service's publish
    // calls.
    return null
  }

  private fun handleCreatePr(current: String): Boolean {
    return handleLink(
        current,
        createPrRef,
        { branch -> service.findCreatePr(branch) },
        { branch: ConsoleRefCreatePr, link: String ->
          val repoLink = ConsoleRefCreatePrLink(branch, link)
          LOG.debug { "Detected console link $repoLink in console $console" }
          service.publishCreatePrLink(console, repoLink)
        }
    )
  }

  private fun handleViewPr(current: String): Boolean {
    return handleLink(
        current,
        viewPrRef,
        { branch -> service.findViewPr(branch) },
        { refPr: ConsoleRefViewPr, link: String ->
          val repoLink = ConsoleRefViewPrLink(refPr, link)
          LOG.debug { "Detected console link $repoLink in console $console" }
          service.publishViewPrLink(console, repoLink)
        }
    )
  }

  private fun <T : Any> handleLink(
      current: String,
      ref: AtomicReference<T?>,
      detector: (String) -> T?,
      acceptor: (T, String) -> Unit
  ): Boolean {
    return if (hasRemotePrefix(current)) {
      var accepted = false
      // A bare "remote:" line leaves the stored reference untouched and returns false.
      if (current.length > REMOTE_PREFIX.length) {
        val candidate = current.substring(REMOTE_PREFIX.length).trim()
        var newRef = detector(candidate)
        if (newRef != null) {
          accepted = true
        } else {
          val oldRef = ref.get()
          if (isHttpUrl(candidate) && oldRef != null) {
            acceptor(oldRef, candidate)
            accepted = true
          }
        }
        ref.set(newRef)
      }
      accepted
    } else {
      ref.set(null)
      false
    }
  }

  private fun isHttpUrl(candidate: String): Boolean {
    return candidate.startsWith("https://") || candidate.startsWith("http://")
  }

  private fun hasRemotePrefix(current: String) = current.startsWith(REMOTE_PREFIX)

  private companion object {
    const val REMOTE_PREFIX = "remote:"
    val LOG = PluginLogs.consoleLog()
  }
}
