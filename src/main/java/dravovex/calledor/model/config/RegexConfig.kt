package dravovex.calledor.model.config

/**
 * A regular expression with its matching options.
 */
data class RegexConfig(
  var expression: String = ".*",
  var multiline: Boolean = false,
  var dotAll: Boolean = true
)
