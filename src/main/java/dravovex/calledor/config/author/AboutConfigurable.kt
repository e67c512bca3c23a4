/*
 * Builds the About settings page. Three tabs go into the shared tabbedPane: a notice panel, an
 * HTML license viewer and a third-party credits panel. The panel handed back to the settings
 * dialog comes from AboutPanelBuilder. The two DSL-built tabs are kept in panels so resetPanels
 * can reset them, and updateLicenseLabel writes the tier text into licenseTypeText.
 */
package dravovex.calledor.config.author

import com.intellij.openapi.observable.properties.AtomicLazyProperty
import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.JBScrollPane
import com.intellij.ui.components.JBTabbedPane
import com.intellij.ui.dsl.builder.panel
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.SwingHelper
import dravovex.calledor.MessageBundle.message
import dravovex.calledor.PluginLogs
import dravovex.calledor.config.ConfigState
import dravovex.calledor.config.IssueSettings
import dravovex.calledor.ui.settings.SettingsProvider
import dravovex.calledor.config.page.ConfigPage
import dravovex.calledor.util.HtmlLinks
import java.awt.Dimension
import java.io.InputStreamReader
import javax.swing.JEditorPane

class AboutConfigurable : ConfigPage<ConfigState>(), SettingsProvider {

    override fun getConfigurableId(): String = "dravovex.calledor.config.app.about"

    override fun getTitle(): String = message("configurable.app.about.tab.title")

    /**
     * Observable holder for the license-tier label text; in this class only updateLicenseLabel
     * changes its value after creation.
     */
    internal val licenseTypeText = AtomicLazyProperty { "" }

    internal val tabbedPane = JBTabbedPane()

    /**
     * Holds only the DSL panels, because reset() is a DialogPanel method; the plain Swing license
     * tab is never added.
     */
    private val panels: MutableList<DialogPanel> = mutableListOf()

    override fun createPanel(): DialogPanel {
        val privacyNoticePanel = panel {
            // The builder receives this configurable so it can reach its internal members.
            LicenseSectionBuilder(this@AboutConfigurable).buildLicenseSection(this)
        }
        panels.add(privacyNoticePanel)
        tabbedPane.add(message("configurable.app.about.info.tab.label"), privacyNoticePanel)

        val licenseViewer: JEditorPane = SwingHelper.createHtmlViewer(true, null, null, null)
        val licenseStream = javaClass.getResourceAsStream("/META-INF/license.html")!!
        // Reads the bundled HTML line by line and rejoins the lines with the platform separator,
        // so the viewer gets the whole document as one string.
        licenseViewer.text = InputStreamReader(licenseStream).readLines().joinToString(System.lineSeparator())
        val licenseScrollPane = JBScrollPane(licenseViewer)
            .apply {
                // A preferred size of 400 by 350 lets the scroll pane, rather than the dialog,
                // absorb a long license text.
                preferredSize = Dimension(400, 350)
            }
        tabbedPane.addTab(
            message("configurable.app.about.license.tab.label"),
            JBUI.Panels.simplePanel().addToCenter(licenseScrollPane)
        )

        val aboutPanel = panel {
            AboutTextBuilder.buildAboutTexts(this)
        }
        tabbedPane.addTab(message("configurable.app.about.thirdParty.tab.label"), aboutPanel)
        panels.add(aboutPanel)

        // All three tabs are added before AboutPanelBuilder runs, so the builder sees a fully
        // populated tabbedPane.
        val mainPanel = panel {
            AboutPanelBuilder(this@AboutConfigurable).buildAboutPanel(this)
        }

        return mainPanel
    }
    /**
     * The state argument is not read; the pro or basic label is chosen from the IssueSettings
     * singleton, and set() notifies any listeners of licenseTypeText.
     */
    override fun updateLicenseLabel(state: ConfigState) {
        val licenseString = if (IssueSettings.getInstance().isProLicense) {
            message("configurable.app.about.licenseType.pro.label")
        } else {
            message("configurable.app.about.licenseType.basic.label")
        }
        licenseTypeText.set(licenseString)
    }

    /**
     * Resets the notice and third-party panels to their bound values; the license tab has no
     * bindings to reset.
     */
    override fun resetPanels() {
        panels.forEach { it.reset() }
    }

    companion object {
        /**
         * HTML attribution strings are assembled from link fragments; they are public so other
         * code can show them.
         */
        val gitLogoCredit = HtmlLinks.link("https://git-scm.com/downloads/logos", "Git Logo") +
            " by " +
            HtmlLinks.link("https://alex.example", "Alex Sample") +
            " is licensed under the " +
            HtmlLinks.link(
                "https://creativecommons.org/licenses/by/3.0/", "Creative Commons Attribution 3.0 Unported License"
            )
        val iconCredit =
            "Some icons by " +
                HtmlLinks.link("http://sam.example", "Sam Sample") + " Licensed under a " +
                HtmlLinks.link(
                    "https://creativecommons.org/licenses/by/3.0/", "Creative Commons Attribution 3.0 License"
                )
        private val LOG = PluginLogs.logger()
    }
}
