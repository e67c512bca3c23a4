package dravovex.calledor.config.page

import com.intellij.ui.components.JBTabbedPane

/** The pages built, one tab each under its title. */
fun createTabs(pages: List<ConfigPage<*>>): JBTabbedPane = JBTabbedPane().apply {
  pages.forEach { page ->
    page.init()
    addTab(page.getTitle(), page.getContent())
  }
}
