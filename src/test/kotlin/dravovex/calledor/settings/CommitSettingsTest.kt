/*
 * Exercises the Commit tab of the application and project settings pages through their Swing
 * components, then checks what apply writes to the application or project config and what the
 * commit check and branch status do with it. Each test makes a git fixture, builds a
 * configurable's component, finds the Commit tab by walking the component tree, calls reset to
 * load the stored config, edits fields found by their labels, and calls apply. The application
 * config is shared between tests, so restoreConfig puts a default one back after each test.
 */
package dravovex.calledor.settings

import com.intellij.host.Host
import com.intellij.host.SettingsDialog
import com.intellij.ui.components.JBCheckBox
import dravovex.calledor.GitFixture
import dravovex.calledor.cache.RepositoryCacheHolder
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ProjectConfigHolder
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.CommitCompletionConfig
import dravovex.calledor.model.config.CommitCompletionType
import dravovex.calledor.model.config.ReferencePointForStatusConfig
import dravovex.calledor.model.config.ReferencePointForStatusType
import dravovex.calledor.model.config.RegexConfig
import dravovex.calledor.printed
import dravovex.calledor.repositories.ui.CalleDorConfigurable
import dravovex.calledor.ui.settings.project.CalleDorProjectConfigurable
import git4idea.repo.GitRepositoryManager
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import javax.swing.JButton
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JTabbedPane
import javax.swing.text.JTextComponent

class CommitSettingsTest {
  @AfterEach
  fun restoreConfig() {
    // Puts a fresh default application config back so that formatters or validation settings
    // applied by one test do not reach the next.
    ConfigHolder.getInstance().config = CalleDorConfig2()
  }

  private fun commitTab(component: Component): List<Component> {
    // Depth-first walk that lists the component itself and then each child's subtree in container
    // order; input depends on this order to find the field after a label.
    fun all(c: Component): List<Component> = listOf(c) + ((c as? Container)?.components.orEmpty().flatMap(::all))
    // Takes the first tabbed pane in that order. If no tab is titled Commit, indexOfTab gives -1
    // and getComponentAt throws.
    val tabs = all(component).filterIsInstance<JTabbedPane>().first()
    return all(tabs.getComponentAt(tabs.indexOfTab("Commit")))
  }

  /**
   * Returns the first text component after the label with exactly this text. If no label matches,
   * indexOfFirst gives -1, so drop(0) searches from the start and the tab's first text field is
   * returned.
   */
  private fun List<Component>.input(label: String): JTextComponent =
    drop(indexOfFirst { it is JLabel && it.text == label } + 1).filterIsInstance<JTextComponent>().first()

  @Test
  fun `the commit tab edits the completion formatters and hides the override boxes`() {
    // The fixture is made but not kept; this test reads only the application config.
    GitFixture()
    val configurable = CalleDorConfigurable()
    val tab = commitTab(configurable.createComponent())
    // Called after createComponent, as in every test here, to fill the new fields from the stored
    // config.
    configurable.reset()
    // On the application page no Override box may be visible; any also gives false when there are
    // no such boxes at all.
    assertFalse(tab.filterIsInstance<JBCheckBox>().filter { it.text == "Override" }.any { it.isVisible })
    tab.filterIsInstance<JButton>().first { it.text == "Add pattern" }.doClick()
    // The Kotlin literal holds one backslash, so the field receives ([A-Z]+-\d+).
    tab.input("Pattern:").text = "([A-Z]+-\\d+)"
    tab.input("Test input:").text = "ABC-12-fix-login"
    val list = tab.filterIsInstance<JList<CommitCompletionConfig>>().single()
    // Renders row 0 as an unselected, unfocused cell. Matching ([A-Z]+-\d+) against
    // ABC-12-fix-login gives ABC-12, because \d+ stops at the next hyphen, and the label shows
    // that result.
    val shown = list.cellRenderer.getListCellRendererComponent(list, list.model.getElementAt(0), 0, false, false) as JLabel
    assertEquals("Pattern: ([A-Z]+-\\d+) gives ABC-12", shown.text)
    // The edits are not stored yet, so the page differs from the config until apply.
    assertTrue(configurable.isModified())
    configurable.apply()
    // apply stores the single pattern formatter together with its test input.
    assertEquals(listOf(CommitCompletionConfig(CommitCompletionType.PATTERN, "([A-Z]+-\\d+)", "ABC-12-fix-login")),
        ConfigHolder.current().completionConfigs)
  }

  @Test
  fun `selecting a formatter shows its fields and changes none`() {
    // Only the fixture's project is read, and the value is dropped.
    GitFixture().project
    val configurable = CalleDorConfigurable()
    val tab = commitTab(configurable.createComponent())
    configurable.reset()
    tab.filterIsInstance<JButton>().first { it.text == "Add pattern" }.doClick()
    tab.input("Pattern:").text = "([A-Z]+-\\d+)"
    tab.input("Test input:").text = "feature/ABC-12-login"
    // Adding a second formatter after editing the first must leave the first unchanged; apply
    // keeps both, and the second is a default CommitCompletionConfig.
    tab.filterIsInstance<JButton>().first { it.text == "Add simple" }.doClick()
    configurable.apply()
    assertEquals(listOf(CommitCompletionConfig(CommitCompletionType.PATTERN, "([A-Z]+-\\d+)", "feature/ABC-12-login"), CommitCompletionConfig()),
        ConfigHolder.current().completionConfigs)
    // Shown again, the first formatter is selected with its own test input.
    configurable.reset()
    // reset selects the first formatter, so the field shows that formatter's input and not the
    // simple formatter's.
    assertEquals("feature/ABC-12-login", tab.input("Test input:").text)
    // Selecting a formatter during reset must not count as an edit.
    assertFalse(configurable.isModified())
  }

  @Test
  fun `the project's overrides go to the project config and its expression is the one the commit check uses`() {
    // With .* the application's validation accepts any message; the project override set below has
    // to narrow it without changing this value.
    ConfigHolder.getInstance().config = CalleDorConfig2(commitMessageValidationEnabled = true, commitMessageValidationRegex = RegexConfig(".*"))
    // Writes and stages a new file so that the commits below have a change to check.
    val fixture = GitFixture().apply {
      write("src/New.kt", "new\n")
      git("add", "src/New.kt")
    }
    val project = fixture.project
    // While only the application's .* applies, the commit may go on.
    assertEquals("COMMIT may go on\n", printed { Host.commit(project, "fix bug") })
    printed {
      // Drives the project page by its labels: it ticks Override, types the expression and
      // applies. The text returned by printed is not used.
      SettingsDialog.perform(project, listOf("CalleDor Project", "set", "Override=true", "set", "Expression:=[A-Z]+-\\d+ .*", "apply"))
    }
    // takeIf gives null unless the override is enabled, so this one check covers both the flag and
    // the stored expression.
    assertEquals(RegexConfig("[A-Z]+-\\d+ .*"), ProjectConfigHolder.getInstance(project).config.commitMessageValidationOverride
        .takeIf { it.enabled }?.value)
    // "fix bug" does not start with uppercase letters, a hyphen and digits, so [A-Z]+-\d+ .* fails
    // and the commit is stopped.
    assertTrue(printed { Host.commit(project, "fix bug") }.startsWith("COMMIT stopped"))
    // The override is kept only in the project config, so the application expression is still .*.
    assertEquals(".*", ConfigHolder.current().commitMessageValidationRegex.expression)
    // Without its override the project takes the application's expression again.
    ProjectConfigHolder.getInstance(project).config.commitMessageValidationOverride.enabled = false
    assertEquals("COMMIT may go on\n", printed { Host.commit(project, "fix bug") })
  }

  @Test
  fun `the reference point names a parent branch only when one is selected, with the project override`() {
    val project = GitFixture().project
    // single: the fixture is expected to hold exactly one repository.
    val repository = GitRepositoryManager.getInstance(project).repositories.single()
    // Asks for the snapshot once before the setting changes; the same call after apply must report
    // the new reference point.
    RepositoryCacheHolder.getInstance(project).getBranchSnapshot(repository)
    val configurable = CalleDorProjectConfigurable(project)
    val tab = commitTab(configurable.createComponent())
    configurable.reset()
    // The project page shows no completion mode or commit-dialog switches: it stores none.
    assertFalse(tab.first { it is JLabel && it.text == "Completion mode:" }.parent.isVisible)
    assertFalse(tab.first { it is JBCheckBox && it.text == "Gitmoji" }.parent.isVisible)
    val name = tab.input("Parent branch:")
    // The name field and the type box both start disabled while the override is off.
    assertFalse(name.isEnabled)
    // Takes the reference-point type box to be the tab's last combo box, so the test depends on
    // the layout order.
    val type = tab.filterIsInstance<javax.swing.JComboBox<*>>().last()
    assertFalse(type.isEnabled)
    // The last Override box belongs to the reference point; ticking it enables the type box but
    // not yet the name field.
    tab.filterIsInstance<JBCheckBox>().last { it.text == "Override" }.doClick()
    assertTrue(type.isEnabled)
    type.selectedItem = ReferencePointForStatusType.SELECTED_PARENT_BRANCH
    // The name field is enabled only for SELECTED_PARENT_BRANCH.
    assertTrue(name.isEnabled)
    name.text = "develop"
    configurable.apply()
    val override = ProjectConfigHolder.getInstance(project).config.referencePointForStatusOverride
    // The flag and the value are compared as one pair, so a failure message shows both.
    assertEquals(true to ReferencePointForStatusConfig(ReferencePointForStatusType.SELECTED_PARENT_BRANCH, "develop"), override.enabled to override.value)
    // The status is counted against it at once.
    assertEquals("develop", RepositoryCacheHolder.getInstance(project).getBranchSnapshot(repository).repoStatus?.countedAgainst)
  }
}
