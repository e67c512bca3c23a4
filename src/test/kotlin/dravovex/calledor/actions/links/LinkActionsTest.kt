/*
 * Exercises the link actions on GitFixture repositories and checks the lines that printed reports
 * for them. event builds an AnActionEvent whose data context answers the project, the file and,
 * when a line is given, an editor at that line. performBehindLicenceCheck calls the private
 * resolveLinkTarget by reflection, so the lookup runs past the licence check in actionPerformed.
 * The tests cover how actions show without a licence, why a link is missing, copying or opening a
 * found link, and finding issues in branch names.
 */
package dravovex.calledor.actions.links

import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.editor.Editor
import dravovex.calledor.GitFixture
import dravovex.calledor.detect.FindFileRepoInfo
import dravovex.calledor.detect.RepoTypeService
import dravovex.calledor.printed
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class LinkActionsTest {
  private fun event(fixture: GitFixture, path: String, line: Int? = null): AnActionEvent {
    val file = fixture.file(path)
    // Without a line the editor entry is null, so the context answers null for EDITOR.
    val data = mapOf(
      CommonDataKeys.PROJECT.name to fixture.project,
      CommonDataKeys.VIRTUAL_FILE.name to file,
      CommonDataKeys.EDITOR.name to line?.let { Editor(fixture.project, file, it) }
    )
    return AnActionEvent(DataContext { data[it] }, Presentation())
  }

  /** Runs what RepoLinkAction.actionPerformed runs once the licence check lets it. */
  private fun AnAction.performBehindLicenceCheck(event: AnActionEvent) =
    javaClass.getDeclaredMethod("resolveLinkTarget", AnActionEvent::class.java).apply { isAccessible = true }
      .invoke(this, event)

  @Test
  fun `without a licence link actions show disabled where a hosting site is known`() {
    // A GitHub remote is a known host, so the action stays visible but disabled without a licence;
    // the unknown host below hides it.
    val github = GitFixture("https://github.com/acme/demo.git")
    val shown = event(github, "src/App.kt")
    CopyLinkAction().update(shown)
    assertEquals(listOf(true, false, "Copy Link"),
        listOf(shown.presentation.isVisible, shown.presentation.isEnabled, shown.presentation.text))
    val unknown = GitFixture("https://git.example.com/acme/demo.git")
    val hidden = event(unknown, "src/App.kt")
    OpenRepoLinkAction().update(hidden)
    assertFalse(hidden.presentation.isVisible)
  }

  @Test
  fun `a missing link reaches the user as an error with its reason`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    fixture.write("src/New.kt", "new\n")
    assertTrue(printed { CopyLinkAction().performBehindLicenceCheck(event(fixture, "src/New.kt")) }
        .contains("NOTIFY No link | The file is new and not committed |"))
    fixture.write("src/App.kt", "one\nTWO\nthree\n")
    // Lines are zero-based here: index 1 is the edited TWO line. Index 0 is unchanged, so its
    // lookup gets past this check.
    assertTrue(printed { OpenLinkAction().performBehindLicenceCheck(event(fixture, "src/App.kt", 1)) }
        .contains("NOTIFY No link | The line has changes that are not committed |"))
    // The lookup itself stays behind the licence gate.
    assertTrue(printed { CopyLinkAction().performBehindLicenceCheck(event(fixture, "src/App.kt", 0)) }
        .contains("NOTIFY No link | A Pro licence is needed for links |"))
  }

  @Test
  fun `a found link is copied and announced, or opened`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    // The committed App.kt on a known host yields a link, hence the !!.
    val link = FindFileRepoInfo(RepoTypeService.getInstance(fixture.project))(fixture.file("src/App.kt"))!!
    val output = printed {
      RepoLinkNotifier.notifyLinkCopied(fixture.project, link, "Link copied", NotificationMessageFormatter)
    }
    assertEquals("CLIPBOARD https://github.com/acme/demo/blob/main/src/App.kt\n" +
        "NOTIFY Link copied | Copied https://github.com/acme/demo/blob/main/src/App.kt | \n", output)
    // openLink is a private top-level function, so it is fetched from the file's class and invoked
    // with a null receiver.
    val openLink = Class.forName("dravovex.calledor.actions.links.OpenLinkActionKt")
      .getDeclaredMethod("openLink", link.javaClass).apply { isAccessible = true }
    assertEquals("BROWSE https://github.com/acme/demo/blob/main/src/App.kt\n", printed { openLink.invoke(null, link) })
  }

  /**
   * A repository on the given branch (main when none), with another branch that names a key and an issue
   * link pattern in its .idea/vcs.xml.
   */
  private fun repoOnBranch(branch: String? = null) = GitFixture("https://github.com/acme/demo.git").apply {
    // OTHER-1 fits the issue pattern, yet the tests below never offer it: only the checked-out
    // branch's name counts.
    git("branch", "OTHER-1")
    branch?.let { git("checkout", "-q", "-b", it) }
    write(".idea/vcs.xml", """
      <project><component name="IssueNavigationConfiguration"><option name="links"><list><IssueNavigationLink>
        <option name="issueRegexp" value="[A-Z]+-(\d+)"/><option name="linkRegexp" value="https://issues.example.com/$1"/>
      </IssueNavigationLink></list></option></component></project>""")
  }

  /**
   * OpenIssueAction runs through actionPerformed directly, with no reflection.
   */
  private fun openIssue(fixture: GitFixture) = printed { OpenIssueAction().actionPerformed(event(fixture, "src/App.kt")) }

  @Test
  fun `open issue opens one issue, offers several and tells when there is none`() {
    assertTrue(openIssue(repoOnBranch()).contains("NOTIFY Open Issue | No issue found in the branch names |"))
    assertEquals("BROWSE https://issues.example.com/42\n", openIssue(repoOnBranch("PROJ-42-login")))
    // Two keys in one name give a popup, which lists BUG-7 before PROJ-42 although the name has
    // them the other way.
    assertEquals("POPUP Open Issue: Open BUG-7, Open PROJ-42\n", openIssue(repoOnBranch("PROJ-42-BUG-7")))
  }
}
