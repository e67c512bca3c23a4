// Stand-in for the IntelliJ Platform Swing components (not the real platform).
package com.intellij.ui.components

import javax.swing.JTextArea

class JBTextArea : JTextArea()
