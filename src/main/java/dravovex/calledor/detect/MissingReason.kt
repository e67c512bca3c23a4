/*
 * Names each reason a link could not be made and ties it to a message key; the key is the only
 * thing the enum stores.
 */
package dravovex.calledor.detect

import dravovex.calledor.MessageBundle

/**
 * Why no link could be made; text is shown to the user.
 */
enum class MissingReason(private val key: String) {
  UNKNOWN("missing.reason.unknown"),
  NO_LICENSE("missing.reason.no.license"),
  NO_REPOSITORY("missing.reason.no.repository"),
  NO_FETCH_URI("missing.reason.no.fetch.uri"),
  NOT_SUPPORTED_REPO_TYPE("missing.reason.not.supported.repo.type"),
  NOT_IN_REPO("missing.reason.not.in.repo"),
  NO_REFERENCE("missing.reason.no.reference"),
  NO_REMOTE_COMMIT("missing.reason.no.remote.commit"),
  NO_REGEX_MATCH("missing.reason.no.regex.match"),
  NEW_FILE("missing.reason.new.file"),
  CHANGED_LINE("missing.reason.changed.line");

  /**
   * Looks the key up in the bundle on every read, so the text is never cached in the enum.
   */
  val text: String
    get() = MessageBundle.message(key)
}
