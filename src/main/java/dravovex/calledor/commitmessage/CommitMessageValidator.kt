/*
 * Compiles a RegexConfig expression once, setting flags from its multiline and dotAll options, and
 * then tests whole commit messages against it.
 */
package dravovex.calledor.commitmessage

import dravovex.calledor.PluginLogs
import dravovex.calledor.model.config.RegexConfig

class CommitMessageValidator(config: RegexConfig) {
    companion object {
        private val log = PluginLogs.regex
    }

    private val config: RegexConfig = config

    private val regex: Regex

    init {
        val options = mutableSetOf<RegexOption>()
        if (config.multiline) options.add(RegexOption.MULTILINE)
        if (config.dotAll) options.add(RegexOption.DOT_MATCHES_ALL)
        regex = config.expression.toRegex(options)
    }

    fun validate(message: String): Boolean {
        // The whole message must match, not just a substring. For example, "feat: .*" rejects "x
        // feat: a", and without dotAll it also rejects a message with a second line.
        val matches = regex.matches(message)
        log.debug("Validated commit message '", message, "' with expression: ", config, ". Result: ", matches)
        return matches
    }

    /**
     * Gives the compiled pattern's text, which is shown as the pattern in problem reports.
     */
    val regexString: String
        get() = regex.toString()
}
