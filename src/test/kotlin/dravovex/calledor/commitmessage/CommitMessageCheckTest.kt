/*
 * Checks commit-message validation from end to end. Each test sets the shared ConfigHolder
 * configuration, builds a Git repository with a staged file through GitFixture, and compares the
 * text printed by Host.commit with the expected verdict lines. The @AfterEach hook puts back a
 * default CalleDorConfig2 so that validation switched on in one test does not stay on for the
 * next. The last test calls CommitMessageValidator directly: the whole message must match, and the
 * dotAll option decides whether '.' crosses line breaks.
 */
package dravovex.calledor.commitmessage

import com.intellij.host.Host
import dravovex.calledor.GitFixture
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.RegexConfig
import dravovex.calledor.printed
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class CommitMessageCheckTest {
  @AfterEach
  fun restoreConfig() {
    // ConfigHolder.getInstance() hands out one shared holder, so without this reset a validation
    // switched on here would stop commits in later tests.
    ConfigHolder.getInstance().config = CalleDorConfig2()
  }

  /**
   * Switches validation on with the given expression. In a default CalleDorConfig2 validation is
   * off, as the first assertion of the third test shows.
   */
  private fun validate(expression: String) {
    ConfigHolder.getInstance().config = CalleDorConfig2(
        commitMessageValidationEnabled = true, commitMessageValidationRegex = RegexConfig(expression))
  }

  /**
   * A fresh repository with one new file staged, so a commit has a file to check.
   */
  private fun stagedRepository() = GitFixture().apply {
    write("src/New.kt", "new\n")
    git("add", "src/New.kt")
  }

  @Test
  fun `a commit message that breaks the expression stops the commit and shows the problem tab`() {
    // Once the Kotlin string escape is removed, the expression is [A-Z]+-\d+ .*: a key such as
    // ABC-12, one space, then anything.
    validate("[A-Z]+-\\d+ .*")
    val fixture = stagedRepository()
    // ABC-12 add the new file matches: ABC fits [A-Z]+, 12 fits \d+, and a space and the rest
    // follow.
    assertEquals("COMMIT may go on\n", printed { Host.commit(fixture.project, "ABC-12 add the new file") })
    // Without a leading key nothing matches, and the printed TAB line carries both the expression
    // and the rejected message.
    assertEquals("COMMIT stopped: The commit message does not match the expression\n" +
        "TAB Commit Message: Expression | [A-Z]+-\\d+ .* | Message | add the new file\n",
        printed { Host.commit(fixture.project, "add the new file") })
  }

  @Test
  fun `with an issue key required, the message must name a key of the branch committed to`() {
    // Issue-key validation is switched on without an expression; the key pattern comes from the
    // issueRegexp of the issue navigation settings written to .idea/vcs.xml below.
    ConfigHolder.getInstance().config = CalleDorConfig2(commitMessageValidationEnabled = true, commitMessageIssueKeyValidation = true)
    val fixture = stagedRepository().apply {
      write(".idea/vcs.xml", """
        <project><component name="IssueNavigationConfiguration"><option name="links"><list><IssueNavigationLink>
          <option name="issueRegexp" value="[A-Z]+-\d+"/><option name="linkRegexp" value="https://issues.example.com/$0"/>
        </IssueNavigationLink></list></option></component></project>
      """.trimIndent())
    }
    // The branch main names no key: nothing to check.
    assertEquals("COMMIT may go on\n", printed { Host.commit(fixture.project, "fix bug") })
    // The branch name feature/ABC-12-login holds ABC-12, which fits the issueRegexp [A-Z]+-\d+, so
    // a commit on this branch must name ABC-12.
    printed { Host.runGit(fixture.project, listOf("checkout", "-q", "-b", "feature/ABC-12-login")) }
    assertEquals("COMMIT stopped: The commit message names none of the issue keys ABC-12\n" +
        "TAB Commit Message: <html>The branches of the committed files name the issue keys ABC-12; " +
        "the commit message must name one of them.</html>\n", printed { Host.commit(fixture.project, "fix bug") })
    // Naming ABC-12 anywhere in the message satisfies the rule, here as its first word.
    assertEquals("COMMIT may go on\n", printed { Host.commit(fixture.project, "ABC-12 fix bug") })
    // Only the branch committed to counts, not another local branch that names a key.
    printed { Host.runGit(fixture.project, listOf("checkout", "-q", "-b", "topic")) }
    // The commit now lands on topic, which names no key, so fix bug passes even though
    // feature/ABC-12-login still exists.
    assertEquals("COMMIT may go on\n", printed { Host.commit(fixture.project, "fix bug") })
  }

  @Test
  fun `nothing is checked with validation off or without a file to check`() {
    // This runs under the default configuration, where validation is off, so a message without a
    // key passes.
    assertEquals("COMMIT may go on\n", printed { Host.commit(stagedRepository().project, "add the new file") })
    validate("[A-Z]+-\\d+ .*")
    // Validation is now on, but this fresh GitFixture skips the staging step, so the message is
    // not checked.
    assertEquals("COMMIT may go on\n", printed { Host.commit(GitFixture().project, "add the new file") })
  }

  @Test
  fun `the whole message must match, with the configured options`() {
    val message = "ABC-12 subject\n\nbody"
    // The message spans three lines. With dotAll set, .* crosses both line breaks, so the whole
    // text matches.
    assertTrue(CommitMessageValidator(RegexConfig("[A-Z]+-\\d+ .*", dotAll = true)).validate(message))
    // Without dotAll, .* stops at the first line break, and because the whole message must match,
    // the body left over makes this fail.
    assertFalse(CommitMessageValidator(RegexConfig("[A-Z]+-\\d+ .*", dotAll = false)).validate(message))
    // Only the prefix ABC-12 fits here; the rest, a space and subject, is left over, so the check
    // fails.
    assertFalse(CommitMessageValidator(RegexConfig("[A-Z]+-\\d+")).validate("ABC-12 subject"))
  }
}
