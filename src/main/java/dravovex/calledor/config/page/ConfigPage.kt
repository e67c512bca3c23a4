/*
 * Base class for settings pages that pair a DialogPanel with a ConfigPanelBuilder holding extra
 * bindings. init must run before any other call: it ties the builder's disposal to the page,
 * builds the panel and then calls initPanel. Later modification checks, reset and apply consult
 * both the panel and the builder, and subclasses add state through hooks.
 */
package dravovex.calledor.config.page

import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.util.Disposer
import javax.swing.JComponent
import dravovex.calledor.PluginLogs
import dravovex.calledor.ui.config.common.binding.ConfigPanelBuilder
import dravovex.common.log.logLazy
import dravovex.common.ui.ConfigUi

abstract class ConfigPage<T> : ConfigUi<T> {
    private val builder = ConfigPanelBuilder()
    private lateinit var panel: DialogPanel

    override fun init() {
        registerDisposable(builder)
        panel = createPanel()
        initPanel()
    }

    protected fun registerDisposable(disposable: Disposable) {
        Disposer.register(this, disposable)
    }

    protected open fun initPanel() {}
    abstract fun getTitle(): String
    protected abstract fun createPanel(): DialogPanel
    /**
     * Clears earlier bindings first, so a second call replaces the bindings instead of adding to
     * them.
     */
    protected fun configure(function: (ConfigPanelBuilder) -> Unit) {
        builder.clear()
        function(builder)
    }

    override fun isModified(): Boolean {
        // A page counts as modified if the panel, the builder or the subclass reports a change.
        val modified = panel.isModified() || builder.isModified() || hasExtraChanges()
        LOG.logLazy { "${getTitle()} page modified=$modified" }
        return modified
    }

    protected open fun hasExtraChanges(): Boolean = false
    override fun reset() {
        panel.reset()
        afterReset()
    }

    open protected fun afterReset() {}
    /**
     * Panel values are applied before builder bindings, and afterApply runs last with the
     * configuration.
     */
    override fun apply(configuration: T) {
        panel.apply()
        builder.apply()
        afterApply(configuration)
    }

    open protected fun afterApply(configuration: T) {}

    override fun getContent(): JComponent {
        return panel
    }

    protected companion object {
        val LOG: Logger = PluginLogs.configLogger()
    }
}
