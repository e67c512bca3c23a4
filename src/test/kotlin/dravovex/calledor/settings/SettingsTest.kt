/*
 * Checks the plug-in's application and project settings pages from end to end. Some tests drive
 * SettingsDialog by page name and labelled fields; others build a configurable, reset it and work
 * its Swing components directly. Results are read back from ConfigHolder, from message-bus and
 * ConfigUpdatePublisher listeners, from list cell renderers and from printed output. The
 * application config and its per-repo-type map are shared between tests, so restoreConfig clears
 * both after each test.
 */
package dravovex.calledor.settings

import com.intellij.host.Host
import com.intellij.host.SettingsDialog
import com.intellij.openapi.application.ApplicationManager
import com.intellij.ui.components.JBCheckBox
import dravovex.calledor.GitFixture
import dravovex.calledor.config.CalleDorConfigListener
import dravovex.calledor.config.ConfigHolder
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.author.DecorationPartsPanel
import dravovex.calledor.config.events.ConfigUpdateListener
import dravovex.calledor.config.events.ConfigUpdatePublisher
import dravovex.calledor.config.events.RepoTypeUpdate
import dravovex.calledor.model.config.AuthorNameType
import dravovex.calledor.model.config.CalleDorConfig2
import dravovex.calledor.model.config.DecorationPartType
import dravovex.calledor.model.config.RepoType
import dravovex.calledor.model.config.StatusPresenterType
import dravovex.calledor.printed
import dravovex.calledor.repositories.ui.CalleDorConfigurable
import dravovex.calledor.ui.settings.project.CalleDorProjectConfigurable
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.awt.Component
import java.awt.Container
import javax.swing.JComponent
import javax.swing.JLabel
import javax.swing.JList
import javax.swing.JMenuItem
import javax.swing.JTabbedPane
import javax.swing.text.JTextComponent

class SettingsTest {
  @AfterEach
  fun restoreConfig() {
    ConfigHolder.getInstance().config = CalleDorConfig2()
    // repositoriesConfig is held apart from config, so replacing config leaves the GITHUB entry
    // written by the repositories test unless this map is cleared.
    ConfigHolder.getInstance().repositoriesConfig.configForRepoType.clear()
  }

  /**
   * This is a getter, so each read builds a new fixture with a GitHub origin, and two reads in one
   * test give two projects.
   */
  private val project get() = GitFixture("https://github.com/acme/demo.git").project

  /**
   * Lists the component and then its descendants, depth first in container order.
   */
  private fun components(component: Component): List<Component> =
    listOf(component) + ((component as? Container)?.components.orEmpty().flatMap(::components))

  /** The components of the settings tab with that title. */
  private fun tab(component: Component, title: String): List<Component> =
    components(component).filterIsInstance<JTabbedPane>().first().let { components(it.getComponentAt(it.indexOfTab(title))) }

  @Test
  fun `apply writes the edited config to its holder, which tells its listeners, and reset shows it again`() {
    // Holds the old and new showBlameWidget values, one pair for each change event.
    val told = mutableListOf<Pair<Boolean, Boolean>>()
    // A separate connection lets the listener be removed with dispose once the dialog has run.
    val connection = ApplicationManager.getApplication().messageBus.connect()
    connection.subscribe(CalleDorConfigListener.TOPIC, object : CalleDorConfigListener {
      override fun onConfigChanged(oldConfig: CalleDorConfig2, newConfig: CalleDorConfig2) {
        told.add(oldConfig.showBlameWidget to newConfig.showBlameWidget)
      }
    })
    val output = printed {
      SettingsDialog.perform(project, listOf("General", "set", "Show blame widget=false", "set", "Presentation mode:=Text", "apply"))
    }
    connection.dispose()
    // The output is passed as the failure message, so a mismatch shows what the dialog printed.
    assertTrue(output.startsWith("SETTINGS CalleDor / General modified=true\n"), output)
    val config = ConfigHolder.current()
    assertEquals(listOf(false, StatusPresenterType.TEXT), listOf(config.showBlameWidget, config.presentationMode))
    // A single event from true to false for the whole apply; the presentation-mode change made in
    // the same apply adds no second entry.
    assertEquals(listOf(true to false), told)

    val configurable = CalleDorConfigurable()
    val component = configurable.createComponent()
    configurable.reset()
    val box = components(component).filterIsInstance<JBCheckBox>().first { it.text == "Show blame widget" }
    assertFalse(box.isSelected)
    // The click makes the page differ from the stored config; the reset that follows discards it
    // and clears both the box and isModified.
    box.doClick()
    assertTrue(configurable.isModified())
    configurable.reset()
    assertFalse(box.isSelected || configurable.isModified())
  }

  @Test
  fun `the blame page edits both sections, with a large-file threshold of 50 and up`() {
    printed {
      // Setting the threshold label to true ticks its checkbox and leaves the line count at its
      // default.
      SettingsDialog.perform(project, listOf("Blame", "set", "Author:=Initials", "set", "Large file lines count threshold=true",
          "set", "Show subject=false", "apply"))
    }
    val config = ConfigHolder.current()
    assertEquals(listOf(AuthorNameType.INITIALS, true, false, 50),
        listOf(config.blameInlineAuthorNameType, config.blameLargeFileEnabled, config.blameInlineShowSubject, config.blameLargeFileThreshold))
    printed { SettingsDialog.perform(project, listOf("Blame", "set", "Large file lines count threshold=10", "apply")) }
    // 10 is below the accepted range, so the threshold stays at 50.
    assertEquals(50, ConfigHolder.current().blameLargeFileThreshold)
  }

  @Test
  fun `the decoration page adds parts of the types not listed and edits the selected part`() {
    val page = DecorationPartsPanel()
    // init builds the panel before reset fills it from a ConfigState.
    page.init()
    page.reset(ConfigState(project, CalleDorConfig2()))
    // With the default parts, the menu offers only the type that is not yet listed; adding that
    // type leaves the menu empty.
    assertEquals(listOf("remote branch"), page.popupMenu.components.map { (it as JMenuItem).text })
    (page.popupMenu.components.single() as JMenuItem).doClick()
    assertTrue(page.popupMenu.components.isEmpty())
    // The added part is selected, and the prefix field edits it.
    val prefix = components(page.getContent()).filterIsInstance<JTextComponent>().first()
    prefix.text = "<"
    // The preview updates straight from the field, and the new < prefix appears right before
    // remote branch.
    assertEquals(" [branch]  status <remote branch", page.previewLabel.text)
    assertTrue(page.isModified())
    // apply writes into a fresh state, so the parts read back come from the page alone.
    val state = ConfigState(project, CalleDorConfig2())
    page.apply(state)
    assertEquals(listOf(DecorationPartType.BRANCH to " [", DecorationPartType.STATUS to " ", DecorationPartType.REMOTE_BRANCH to "<"),
        state.config.decorationParts.map { it.type to it.prefix })
  }

  @Test
  fun `the repositories page says Pro is needed, and each edit is published`() {
    val updates = mutableListOf<RepoTypeUpdate>()
    // Every edit is published as a RepoTypeUpdate as soon as it is made, before apply, and the
    // listener records each one.
    val subscription = ConfigUpdatePublisher.subscribe(project, object : ConfigUpdateListener {
      override fun onRepoTypeUpdate(repoTypeUpdate: RepoTypeUpdate) {
        updates.add(repoTypeUpdate)
      }
    })
    val configurable = CalleDorConfigurable()
    val component = configurable.createComponent()
    configurable.reset()
    val all = tab(component, "Repositories")
    // The Pro notice is a visible text component whose text contains "in Pro".
    assertTrue(all.any { it is JComponent && it.isVisible && (it as? JTextComponent)?.text?.contains("in Pro") == true })
    // The first empty, disabled text field is taken as the GitHub URL globs; a disabled
    // JTextComponent still accepts setText, so the test can fill it.
    val globs = all.filterIsInstance<JTextComponent>().first { !it.isEnabled && it.text.isEmpty() }
    globs.text = "*git.example.com*"
    // Only the last update is checked, and it carries the repo type, the flag and the new globs.
    assertEquals(RepoTypeUpdate(RepoType.GITHUB, true, listOf("*git.example.com*")), updates.last())
    configurable.apply()
    // apply stores the globs under GITHUB in the holder's repositoriesConfig, which restoreConfig
    // clears afterwards.
    assertEquals(listOf("*git.example.com*"), ConfigHolder.getInstance().repositoriesConfig.configForRepoType[RepoType.GITHUB]?.fetchUriGlobs)
    subscription.dispose()
  }

  @Test
  fun `the about page shows the basic licence and the licence text`() {
    val configurable = CalleDorConfigurable()
    val component = configurable.createComponent()
    configurable.reset()
    // Collects the text of each text component and label and skips every other component.
    val texts = components(component).mapNotNull { (it as? JTextComponent)?.text ?: (it as? JLabel)?.text }
    // "Basic" has to be a whole text, not just part of one.
    assertTrue("Basic" in texts)
    assertTrue(texts.any { it.contains("CalleDor licence") })
  }

  @Test
  fun `the diagnostic page lists the repositories with their status`() {
    val fixture = GitFixture("https://github.com/acme/demo.git")
    val configurable = CalleDorProjectConfigurable(fixture.project)
    val component = configurable.createComponent()
    configurable.reset()
    @Suppress("UNCHECKED_CAST")
    val list = tab(component, "Diagnostic").filterIsInstance<JList<Any?>>().single()
    val row = list.cellRenderer.getListCellRendererComponent(list, list.model.getElementAt(0), 0, false, false) as JLabel
    // One row for each repository: folder name, branch, tracked remote branch and ahead and behind
    // counts, both zero for a fresh fixture.
    assertEquals("${fixture.dir.name}: main tracks origin/main: ↑0 ↓0", row.text)
  }

  @Test
  fun `the colour page shows the marketing demo while unlicensed`() {
    // The checks cover the page header, one tag-to-attribute mapping and the demo line shown while
    // there is no licence.
    val output = printed { Host.printColorPages() }
    assertTrue(output.startsWith("COLORS CalleDor\nATTRIBUTE Branch = CALLEDOR_BRANCH\n"), output)
    assertTrue(output.contains("TAG status = CALLEDOR_STATUS\n"))
    assertTrue(output.contains("DEMO (Pro: pull requests offered on a branch's first push)"))
  }
}
