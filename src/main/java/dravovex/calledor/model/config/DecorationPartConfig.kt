package dravovex.calledor.model.config

/**
 * One part of a repository's project-view decoration: what it shows, between prefix and postfix.
 */
data class DecorationPartConfig(
  var type: DecorationPartType = DecorationPartType.BRANCH,
  var prefix: String = "",
  var postfix: String = ""
)

enum class DecorationPartType {
  BRANCH,
  REMOTE_BRANCH,
  STATUS
}
