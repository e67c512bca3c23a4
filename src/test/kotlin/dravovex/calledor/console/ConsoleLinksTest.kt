/*
 * Tests how push output in a console turns into pull-request links and notifications. On one path,
 * FindRepoConsoleRef and FindFirstEntryByName turn a hosting site's pull-request line into a
 * ConsoleRefCreatePr or ConsoleRefViewPr, and the filter from ConsoleLinkFilterProvider pairs such
 * a ref with a URL on a following line. On another path, a ConsoleRefViewPrLink published on
 * CONSOLE_LINK_TOPIC becomes a notification whose action opens the browser. PullRequestWatcher
 * offers a new pull request once a branch has a tracked remote branch. Without a licence the real
 * filter adds nothing, so the pairing logic is reached by reflection.
 */
package dravovex.calledor.console

import com.intellij.execution.ui.ConsoleView
import com.intellij.host.Host
import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.project.Project
import com.intellij.psi.search.GlobalSearchScope
import git4idea.repo.GitRepositoryManager
import dravovex.calledor.GitFixture
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.detect.ExternalLinkData
import dravovex.calledor.detect.FindFirstEntryByName
import dravovex.calledor.detect.FindRepoConsoleRef
import dravovex.calledor.detect.PullRequestWatcher
import dravovex.calledor.detect.RefCreatePr
import dravovex.calledor.detect.RepoTypeService
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.printed
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.atomic.AtomicReference

class ConsoleLinksTest {
  /**
   * What a GitHub remote prints on a branch's first push: the ref line, then the URL on the next
   * remote line.
   */
  private val pushOutput = """
    remote:
    remote: Create a pull request for 'feature' on GitHub by visiting:
    remote:      https://github.com/acme/demo/pull/new/feature
    remote:
  """.trimIndent()

  @Test
  fun `without a licence a push's output in a console shows nothing`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    fixture.write("push.txt", pushOutput)
    // The empty result shows that, without a licence, the filter adds nothing to the console.
    assertEquals("", printed { Host.printToConsole(fixture.project, "push.txt") })
  }

  @Test
  fun `each hosting site's pull-request line is recognised by its handler`() {
    // Each handler reads the branch name out of its own site's wording. The Bitbucket Server view
    // line also yields the target branch, main.
    assertEquals(ConsoleRefCreatePr(RepoType.GITHUB, "feature"),
        FindRepoConsoleRef("Create a pull request for 'feature' on GitHub by visiting:")())
    assertEquals(ConsoleRefCreatePr(RepoType.GITLAB, "feature"),
        FindRepoConsoleRef("To create a merge request for feature, visit:")())
    assertEquals(ConsoleRefCreatePr(RepoType.BITBUCKET_SERVER, "feature"),
        FindRepoConsoleRef("Create pull request for feature:")())
    assertEquals(ConsoleRefViewPr(RepoType.BITBUCKET_SERVER, "feature", "main"),
        FindFirstEntryByName("View pull request for feature => main:")())
    // A bare URL carries no ref wording, so no handler recognises it and the result is null.
    assertEquals(null, FindRepoConsoleRef("https://github.com/acme/demo/pull/new/feature")())
  }

  /** Feeds the lines to a filter's link rule with the handlers as detector, behind the licence check. */
  private fun linksFound(vararg lines: String): List<String> {
    val fixture = GitFixture()
    // single() requires the provider to return exactly one filter for this console.
    val filter = ConsoleLinkFilterProvider().getDefaultFilters(
        object : ConsoleView {
          override fun dispose() {}
        }, fixture.project, GlobalSearchScope.allScope(fixture.project)).single()
    // handleLink is private, so it is looked up by name and made accessible. single() throws
    // unless exactly one declared method has that name.
    val handleLink = filter.javaClass.declaredMethods.single { it.name == "handleLink" }.apply { isAccessible = true }
    // The same AtomicReference is handed to every call, so a ref found on one line can be paired
    // with a URL that arrives on a later line.
    val ref = AtomicReference<ConsoleRefCreatePr?>()
    val found = mutableListOf<String>()
    // The handlers are called directly as the detector, and each link made is recorded as the
    // branch name, a space, then the URL.
    val detector = { text: String -> FindRepoConsoleRef(text)() }
    val acceptor = { branch: ConsoleRefCreatePr, url: String -> found.add("${branch.branchName} $url") }
    lines.forEach { handleLink.invoke(filter, it, ref, detector, acceptor) }
    return found
  }

  @Test
  fun `a ref line and the URL on the next remote line make one link`() {
    val ref = "remote: Create a pull request for 'feature' on GitHub by visiting:"
    val url = "remote:      https://github.com/acme/demo/pull/new/feature"
    // The bare remote: line between the ref and the URL is passed over. Once the link is made, the
    // repeated URL adds no second one, so there is one entry.
    assertEquals(listOf("feature https://github.com/acme/demo/pull/new/feature"), linksFound(ref, "remote:", url, url))
    // A line that does not start with remote: ends the pairing, so the URL after it makes no link.
    assertEquals(emptyList<String>(), linksFound(ref, "To https://github.com/acme/demo.git", url))
    // A remote: line holding a non-http URL makes no link, and the URL after it makes none either.
    assertEquals(emptyList<String>(), linksFound(ref, "remote: ftp://example.com/feature", url))
  }

  /** The notifications shown while the block and its queued work ran, with what was printed. */
  private fun notifications(project: Project, block: () -> Unit): Pair<List<Notification>, String> {
    val shown = mutableListOf<Notification>()
    // The subscription collects every notification sent on the project bus while the block runs.
    // Disposing the connection afterwards stops collection, so later work is not recorded.
    val connection = project.messageBus.connect()
    connection.subscribe(Notifications.TOPIC, object : Notifications {
      override fun notify(notification: Notification) {
        shown.add(notification)
      }
    })
    val output = printed(block)
    connection.dispose()
    return shown to output
  }

  @Test
  fun `a published console link shows a notification whose action opens the pull request`() {
    val project = GitFixture().project
    val (shown, output) = notifications(project) {
      // syncPublisher delivers the call to subscribers at once, so the notification exists when
      // the block returns.
      project.messageBus.syncPublisher(CONSOLE_LINK_TOPIC).notifyViewAvailable(project,
          ConsoleRefViewPrLink(ConsoleRefViewPr(RepoType.BITBUCKET_CLOUD, "feature", "main"), "https://bitbucket.org/acme/demo/pull-requests/7"))
    }
    // The notification content links only the site root, not the full pull-request URL; the action
    // text is View pull request.
    assertEquals("NOTIFY View the pull request from feature to main | " +
        "<a href=\"https://bitbucket.org\">https://bitbucket.org</a> | View pull request\n", output)
    val notification = shown.single()
    // Running the only action opens the full pull-request URL, and the check after it shows the
    // notification has expired.
    assertEquals("BROWSE https://bitbucket.org/acme/demo/pull-requests/7\n",
        printed { notification.actions.single().actionPerformed(notification) })
    assertTrue(notification.isExpired)
  }

  @Test
  fun `a branch's first push offers the new pull request while detection is on`() {
    val fixture = GitFixture("https://gitlab.com/acme/demo.git")
    val repository = GitRepositoryManager.getInstance(fixture.project).repositories.single()
    // The GitLab fixture's main tracks a remote branch, so findBranchHandler returns a RefCreatePr
    // for it, and the !! operators assert that each step is present.
    val created = RepoTypeService.getInstance(fixture.project)
        .findBranchHandler(repository, repository.currentBranch!!.findTrackedBranch(repository)!!)!!
    val watcher = PullRequestWatcher()
    assertEquals("NOTIFY Create a pull request for main | <a href=\"https://gitlab.com\">https://gitlab.com</a> | " +
        "Create pull request\n", printed { watcher.subscribe(fixture.project, created) })
    // Without a branch or a link, or with detection off, nothing is shown.
    assertEquals("", printed { watcher.subscribe(fixture.project, RefCreatePr(created.linkData)) })
    // This one names main but carries ExternalLinkData(null), so there is no link to offer.
    assertEquals("", printed { watcher.subscribe(fixture.project, RefCreatePr(ExternalLinkData(null), "main")) })
    val config = ConfigHolder.getInstance().config
    // The flag is changed on the shared configuration object, so the finally block restores it
    // even when the assertion fails; otherwise detection would stay off for later tests.
    config.detectPullRequestCreation = false
    try {
      assertEquals("", printed { watcher.subscribe(fixture.project, created) })
    } finally {
      config.detectPullRequestCreation = true
    }
  }
}
