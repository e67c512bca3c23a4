/*
 * Supplies the issue link label for the inline blame color setting, choosing the full or basic
 * message by the flag; invoke delegates so the object works as a label function.
 */
package calledor.ui.settings

import dravovex.calledor.MessageBundle

private object IssueLinkLabelProvider : (Boolean) -> String {
    fun labelFor(full: Boolean): String {
        return if (full) MessageBundle.message("colors.editor.inline.blame.issue.link.label")
        else MessageBundle.message("colors.editor.inline.blame.issue.link.basic.label")
    }

    override fun invoke(full: Boolean): String {
        return labelFor(full)
    }
}
