package dravovex.calledor.model.config.override

import dravovex.calledor.model.config.CommitCompletionConfig
import dravovex.calledor.model.config.ReferencePointForStatusConfig
import dravovex.calledor.model.config.RegexConfig

/** The project's completion formatters, while enabled. */
data class CommitCompletionConfigListOverride(var enabled: Boolean = false, var values: List<CommitCompletionConfig> = emptyList())

/** The project's commit message expression, while enabled. */
data class RegexConfigOverride(var enabled: Boolean = false, var value: RegexConfig = RegexConfig())

/** The project's issue-key validation switch, while enabled. */
data class BooleanOverride(var enabled: Boolean = false, var value: Boolean = false)

/** The project's reference point for status, while enabled. */
data class ReferencePointForStatusOverride(var enabled: Boolean = false, var value: ReferencePointForStatusConfig = ReferencePointForStatusConfig())
