package dravovex.calledor.settings.components

import com.intellij.ui.components.JBTextField

/**
 * A one-line input for expressions and patterns.
 */
class EditorField : JBTextField()
