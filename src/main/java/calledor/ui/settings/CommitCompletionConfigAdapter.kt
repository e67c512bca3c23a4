/*
 * Exposes a commit completion config as a text pair: the pattern is the primary value and the test
 * input the secondary, and each setter writes straight into the wrapped config.
 */
package calledor.ui.settings

import dravovex.calledor.model.config.CommitCompletionConfig

class CommitCompletionConfigAdapter(
        private val config: CommitCompletionConfig
) : TextPairSettings {
    override fun getPrimary(): String {
        return config.pattern
    }

    override fun setPrimary(value: String) {
        config.pattern = value
    }

    override fun getSecondary(): String {
        return config.testInput
    }

    override fun setSecondary(value: String) {
        config.testInput = value
    }
}
