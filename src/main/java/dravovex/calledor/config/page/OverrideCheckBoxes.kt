/*
 * Keeps override checkboxes in a list so a page can refresh, hide or show them all together. Each
 * added box gets the shared override tooltip.
 */
package dravovex.calledor.config.page

import com.intellij.ui.components.JBCheckBox
import dravovex.calledor.MessageBundle

class OverrideCheckBoxes {
    private val overrides: MutableList<OverrideCheckBox> = mutableListOf()
    /**
     * Returns the wrapper so the caller can bind a target to it.
     */
    fun addOverride(box: JBCheckBox): OverrideCheckBox {
        val e = OverrideCheckBox(box)
        overrides.add(e)
        box.toolTipText = MessageBundle.message("common.override.tooltip")
        return e
    }

    fun refreshEnabled() {
        for (e in overrides) e.refreshTarget()
    }

    fun hideOverrides() {
        for (e in overrides) e.hide()
    }

    fun showOverrides() {
        for (e in overrides) e.show()
    }
}
