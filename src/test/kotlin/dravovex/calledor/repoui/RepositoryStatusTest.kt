/*
 * Checks the repository status that the plugin keeps and the views that show it. This covers the
 * cached BranchSnapshot with its ahead and behind counts, the project-view decoration, the status
 * widget and its popup, throttled project-view refreshes, the first-push rule and outdated-branch
 * detection. Host.runGit runs Git as the host does, so the plugin's listeners see the change,
 * while fixture.git prepares repository state between checks. Each test reads the shared
 * ConfigHolder configuration, which @AfterEach resets to defaults. Several tests move a second
 * GitFixture under the first as lib to get two repositories in one project.
 */
package dravovex.calledor.repoui

import com.intellij.host.Host
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.vcs.ProjectLevelVcsManager
import dravovex.calledor.GitFixture
import dravovex.calledor.branch.BranchStatus
import dravovex.calledor.branch.OutdatedBranch
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.config.AutoFetchSettingsAccess
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.detect.BranchChangeService
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.DecorationPartConfig
import dravovex.calledor.model.config.DecorationPartType
import dravovex.calledor.model.config.ReferencePointForStatusConfig
import dravovex.calledor.model.config.ReferencePointForStatusType
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.outdated.OutdatedBranchesService
import dravovex.calledor.printed
import dravovex.calledor.projectview.ProjectViewRefreshService
import dravovex.calledor.repo.BranchSnapshot
import dravovex.calledor.status.RepoStatus
import git4idea.repo.GitRepositoryManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.nio.file.Files

class RepositoryStatusTest {
  @AfterEach
  fun restoreConfig() {
    ConfigHolder.getInstance().config = CalleDorConfig2()
  }

  /**
   * The cache holder is per project, so each fixture gets its own.
   */
  private fun GitFixture.holder() = RepositoryCacheHolder.getInstance(project)

  private fun GitFixture.repository() = GitRepositoryManager.getInstance(project).repositories.single()

  /**
   * Reads the status through the cache holder, so calling it also fills the cached snapshot.
   */
  private fun GitFixture.status() = holder().getBranchSnapshot(repository()).repoStatus

  /** What the status widget shows, and its popup. */
  private fun statusWidget(project: Project) =
    printed { Host.showWidgets(project) }.lines().filterNot { it.startsWith("WIDGET CalleDor.Blame") }.joinToString("\n")

  @Test
  fun `the status counts commits against the tracked branch and follows the host's change reports`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    // The RepoStatus fields read as branch, tracked branch, commits ahead, commits behind.
    assertEquals(RepoStatus("main", "origin/main", 0, 0), fixture.status())
    // An empty commit run through the host puts main one commit ahead of origin/main: 1 ahead, 0
    // behind.
    printed { Host.runGit(fixture.project, listOf("commit", "-q", "--allow-empty", "-m", "two")) }
    assertEquals(RepoStatus("main", "origin/main", 1, 0), fixture.status())
    // origin/main is moved to the new commit and main is reset one commit back, leaving main one
    // behind: 0 ahead, 1 behind.
    fixture.git("update-ref", "refs/remotes/origin/main", "HEAD")
    printed { Host.runGit(fixture.project, listOf("reset", "-q", "--hard", "HEAD~1")) }
    assertEquals(RepoStatus("main", "origin/main", 0, 1), fixture.status())
    // A selected parent branch is the reference point instead of the tracked branch, counted at once.
    fixture.git("branch", "parent")
    fixture.git("commit", "-q", "--allow-empty", "-m", "three")
    printed { ConfigHolder.getInstance().config = CalleDorConfig2(
        referencePointForStatus = ReferencePointForStatusConfig(ReferencePointForStatusType.SELECTED_PARENT_BRANCH, "parent")) }
    // main has one commit, three, that parent lacks: 1 ahead, 0 behind, with parent as the fifth
    // field.
    assertEquals(RepoStatus("main", "origin/main", 1, 0, "parent"), fixture.status())
    assertTrue(statusWidget(fixture.project).contains("tooltip=main against parent: ↑1 ↓0\n"))
  }

  @Test
  fun `the project view shows the configured parts on the repository's root node`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    val root = fixture.dir.name
    // By default the root node shows the branch in brackets and then the counts. src is not a
    // repository root, so it is not decorated.
    assertEquals("TREE .: $root [main] ↑0 ↓0\nTREE src: src\n", printed { Host.printTree(fixture.project) })
    // TEXT mode spells the counts out, and each part wraps its value in the given prefix and
    // suffix: space and parenthesis around the status, then an arrow before the remote branch.
    ConfigHolder.getInstance().config = CalleDorConfig2(presentationMode = StatusPresenterType.TEXT, decorationParts = listOf(
        DecorationPartConfig(DecorationPartType.STATUS, " (", ")"), DecorationPartConfig(DecorationPartType.REMOTE_BRANCH, " → ")))
    assertTrue(printed { Host.printTree(fixture.project) }.startsWith("TREE .: $root (0 ahead, 0 behind) → origin/main\n"))
    // A branch that tracks nothing shows no counts; a detached HEAD and a switched-off view show nothing.
    ConfigHolder.getInstance().config = CalleDorConfig2()
    val untracked = GitFixture()
    // GitFixture() has no remote, so main tracks nothing and only [main] is shown.
    assertTrue(printed { Host.printTree(untracked.project) }.startsWith("TREE .: ${untracked.dir.name} [main]\n"))
    val detached = GitFixture("https://github.com/acme/demo.git").apply { git("checkout", "-q", "--detach") }
    assertTrue(printed { Host.printTree(detached.project) }.startsWith("TREE .: ${detached.dir.name}\n"))
    ConfigHolder.getInstance().config = CalleDorConfig2(showProjectViewStatus = false)
    assertTrue(printed { Host.printTree(fixture.project) }.startsWith("TREE .: $root\n"))
  }

  @Test
  fun `a status change refreshes the project view, throttled`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    fixture.status()
    // git status changes nothing, so no refresh is printed.
    assertEquals("", printed { Host.runGit(fixture.project, listOf("status", "-s")) })
    assertTrue(printed { Host.runGit(fixture.project, listOf("commit", "-q", "--allow-empty", "-m", "two")) }
        .contains("REFRESH project view"))
    // Requests while a refresh is under way make one more refresh after it.
    val refreshService = ProjectViewRefreshService.getInstance(fixture.project)
    // The five requests come from one pooled thread. The first starts a refresh, and the four made
    // while it runs fold into one more, so two refreshes are printed.
    val output = printed { ApplicationManager.getApplication().executeOnPooledThread { repeat(5) { refreshService.requestRefresh() } } }
    assertEquals("REFRESH project view\nREFRESH project view\n", output)
  }

  @Test
  fun `the widget shows the current repository and its popup lists the repositories' actions`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    // With a single repository, the popup lists its general actions, a Repositories separator and
    // one Fetch.
    assertEquals("WIDGET CalleDor.Status text=main ↑0 ↓0 tooltip=main tracks origin/main: ↑0 ↓0\n" +
        "POPUP Git Status: Refresh Status, Settings..., -- Repositories, Fetch\n", statusWidget(fixture.project))
    // Several repositories: one fetch line each with the current one set apart, one submenu each.
    val several = GitFixture("https://github.com/acme/demo.git")
    // Moving a second fixture's directory under the first as lib makes two repositories in one
    // project.
    Files.move(GitFixture().dir.toPath(), several.dir.toPath().resolve("lib"))
    // Auto fetch is switched on, so the tooltip begins with its state, unknown before any fetch
    // has run.
    AutoFetchSettingsAccess.getSettings(several.project).isEnabled = true
    val name = several.dir.name
    val shown = statusWidget(several.project)
    assertTrue(shown.startsWith("WIDGET CalleDor.Status text=main ↑0 ↓0 tooltip=<b>Auto fetch</b>: unknown<br/>" +
        "<i><b>$name</b>: ↑0 ↓0</i>\n"), shown)
    // Each repository gets its own submenu holding its own Fetch.
    assertTrue(shown.endsWith("-- Repositories, $name > [Fetch], lib > [Fetch]\n"), shown)
    // A detached HEAD has no status and no tooltip.
    assertEquals(null, RepoStatusWidget(GitFixture().apply { git("checkout", "-q", "--detach") }.project).getTooltipText())
  }

  @Test
  fun `the widget follows the status-widget switch and the VCS mappings`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    assertTrue(statusWidget(fixture.project).startsWith("WIDGET"))
    // With the switch off, the widget prints nothing at all.
    ConfigHolder.getInstance().config = CalleDorConfig2(showStatusWidget = false)
    assertEquals("", statusWidget(fixture.project))
    ConfigHolder.getInstance().config.showStatusWidget = true
    // The flag was set on the live configuration object, and the widget shows again after the
    // VCS_CONFIGURATION_CHANGED event is published.
    printed { fixture.project.messageBus.syncPublisher(ProjectLevelVcsManager.VCS_CONFIGURATION_CHANGED).directoryMappingChanged() }
    assertTrue(statusWidget(fixture.project).startsWith("WIDGET"))
  }

  @Test
  fun `a branch's first push is the change that offers a pull request`() {
    val origin = Files.createTempDirectory("origin").toFile()
    ProcessBuilder("git", "init", "-q", "--bare", origin.path).start().waitFor()
    // A bare repository in a temporary directory is origin. tracked = false and the new branch
    // feature leave a branch without an upstream until the push.
    val fixture = GitFixture(origin.path, tracked = false).apply { git("checkout", "-q", "-b", "feature") }
    val before = fixture.holder().getBranchSnapshot(fixture.repository())
    // push -u gives feature its upstream, so the snapshots before and after differ by the new
    // tracked branch.
    val pushed = printed { Host.runGit(fixture.project, listOf("push", "-q", "-u", "origin", "feature")) }
    val after = fixture.holder().getBranchSnapshot(fixture.repository())
    // Without a licence the notification stays off; the rule behind the licence check takes this change.
    assertFalse(pushed.contains("NOTIFY"))
    // shouldNotify is private, so it is reached by reflection through its two BranchSnapshot
    // parameters.
    val shouldNotify = BranchChangeService::class.java
        .getDeclaredMethod("shouldNotify", BranchSnapshot::class.java, BranchSnapshot::class.java).apply { isAccessible = true }
    // Before against after the first push gives true. The same snapshot twice gives false, so only
    // the change triggers the offer.
    assertEquals(true, shouldNotify.invoke(BranchChangeService.getInstance(), before, after))
    assertEquals(false, shouldNotify.invoke(BranchChangeService.getInstance(), after, after))
  }

  @Test
  fun `after a status refresh the branches merged into the current one are outdated, in every repository`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    // done points at main's commit, so it is merged. wip gets a commit of its own, so it is not.
    fixture.git("branch", "done")
    fixture.git("checkout", "-q", "-b", "wip")
    fixture.git("commit", "-q", "--allow-empty", "-m", "wip")
    fixture.git("checkout", "-q", "main")
    // The second repository gets old at its main commit and is moved under the first as lib.
    Files.move(GitFixture().apply { git("branch", "old") }.dir.toPath(), fixture.dir.toPath().resolve("lib"))
    // Splits the two repositories by root path: the fixture's own directory against lib.
    val (root, lib) = GitRepositoryManager.getInstance(fixture.project).repositories.partition { it.root.path == fixture.dir.path }
      .let { (roots, libs) -> roots.single() to libs.single() }
    fixture.holder().getBranchSnapshot(root)
    // git status through the host triggers the status refresh, after which outdated branches are
    // listed for both repositories.
    printed { Host.runGit(fixture.project, listOf("status", "-s")) }
    val outdated = OutdatedBranchesService.getInstance(fixture.project).outdatedBranches
    // Only done is reported. wip has a commit that main lacks, and main is the current branch.
    assertEquals(listOf(OutdatedBranch("done", BranchStatus.MERGED)), outdated.get(root))
    assertEquals(listOf(OutdatedBranch("old", BranchStatus.MERGED)), outdated.get(lib))
  }
}
