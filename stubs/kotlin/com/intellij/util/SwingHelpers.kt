// Stand-in for the IntelliJ Platform Swing helpers (not the real platform): an HTML viewer and a
// border-layout panel.
package com.intellij.util.ui

import java.awt.BorderLayout
import java.awt.Color
import java.awt.Font
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JPanel

object SwingHelper {
  @JvmStatic
  fun createHtmlViewer(lineWrap: Boolean, font: Font?, background: Color?, foreground: Color?): JEditorPane =
    JEditorPane("text/html", "").apply { isEditable = false }
}

object JBUI {
  object Panels {
    @JvmStatic
    fun simplePanel(): BorderLayoutPanel = BorderLayoutPanel()
  }
}

class BorderLayoutPanel : JPanel(BorderLayout()) {
  fun addToCenter(component: JComponent): BorderLayoutPanel = apply { add(component, BorderLayout.CENTER) }
}
