/*
 * Builds a UI DSL panel that shows the failing pattern and the rejected message in two titled
 * groups, and offers it as a tool window tab. The panel is built once in init, and component
 * always returns that same instance.
 */
package dravovex.calledor.commitmessage

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.dsl.builder.panel
import com.intellij.ui.dsl.builder.text
import javax.swing.JComponent
import dravovex.common.ui.CellStyler
import dravovex.common.ui.ToolWindowTab
import dravovex.calledor.MessageBundle
import dravovex.calledor.module.commit.CommitMessageProblem
import dravovex.calledor.module.ui.UiDslHolder

class ProblemPanelComponent(problem: CommitMessageProblem) : ToolWindowTab {
    private val panel: DialogPanel

    init {
        // Groups are made through the shared DSL holder rather than the builder's own group call.
        val dsl = UiDslHolder.getInstance().uiDsl()
        panel = panel {
            dsl.group(this, MessageBundle.message("commit.message.validation.failed.view.regex.title")) {
                row {
                    label(problem.regex)
                }
            }
            dsl.group(this, MessageBundle.message("commit.message.validation.failed.view.message.title")) {
                row {
                    // The text area is read-only, so the message can be selected or copied but not
                    // changed here.
                    CellStyler.style(textArea().text(problem.message)).component.isEditable = false
                }
            }
        }
    }

    override val component: JComponent
        get() = panel

    /**
     * The tab holds nothing beyond the panel, so dispose does no work.
     */
    override fun dispose() {

    }
}
