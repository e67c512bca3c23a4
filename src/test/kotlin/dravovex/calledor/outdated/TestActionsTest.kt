/*
 * Runs the developer test actions through Host.performAction and compares what they print. The
 * calledor.devMode system property is set before each test and cleared after, because these
 * actions are shown only while it is set. perform drops the first printed line and returns the
 * rest.
 */
package dravovex.calledor.outdated

import com.intellij.host.Host
import dravovex.calledor.GitFixture
import dravovex.calledor.printed
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class TestActionsTest {
  private val project = GitFixture().project

  @BeforeEach
  fun devMode() {
    System.setProperty("calledor.devMode", "")
  }

  @AfterEach
  fun noDevMode() {
    System.clearProperty("calledor.devMode")
  }

  /**
   * Passing null as the last argument runs the action with no extra context.
   */
  private fun perform(id: String) = printed { Host.performAction(project, id, null) }.lines().drop(1).joinToString("\n")

  @Test
  fun `the auto-fetch popup lists the first repository names`() {
    // The popup shows eleven repositories: the first five are named and the other six are only
    // counted.
    assertEquals("NOTIFY <html>Auto fetch</html> | repository1, repository2, repository3, repository4, repository5 and 6 more | \n",
        perform("CalleDor.Test.AutoFetch"))
  }

  @Test
  fun `the behind-tracker popup shows its notification`() {
    assertEquals("NOTIFY Behind tracker | TEST | \n", perform("CalleDor.Test.BehindTracker"))
  }

  @Test
  fun `the log warning action logs its warning`() {
    assertEquals("WARN [#dravovex.calledor.blame] This is some test warning message\n", perform("CalleDor.Test.LogWarning"))
  }

  @Test
  fun `outside dev mode the test actions are hidden`() {
    // Clears the property mid-test, so both the action group and one of its actions report
    // visible=false and enabled=false.
    noDevMode()
    val shown = printed { listOf("CalleDor.TestActions", "CalleDor.Test.AutoFetch").forEach { Host.performAction(project, it, null) } }
    assertEquals("ACTION CalleDor.TestActions visible=false enabled=false text=CalleDor Test Actions description=null\n" +
        "ACTION CalleDor.Test.AutoFetch visible=false enabled=false text=Show Auto Fetch Finished Popup description=null\n", shown)
  }
}
