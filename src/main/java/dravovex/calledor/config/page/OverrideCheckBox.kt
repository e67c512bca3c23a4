/*
 * Links an override checkbox to a target checkbox, which is enabled only while the override is
 * selected, and can hide or show the override.
 */
package dravovex.calledor.config.page

import com.intellij.ui.components.JBCheckBox

class OverrideCheckBox(private val checkBox: JBCheckBox) {
    private var target: JBCheckBox? = null
    fun bindTarget(target: JBCheckBox) {
        this.target = target
        checkBox.addItemListener { target.isEnabled = checkBox.isSelected }
    }

    fun refreshTarget() {
        // Sets the target's state directly, for changes that fire no item event.
        target?.isEnabled = checkBox.isSelected
    }

    fun hide() {
        checkBox.isVisible = false
    }

    fun show() {
        checkBox.isVisible = true
    }
}
